/*
 * Holds the login and access code that the reader sends to the external app with each request. The
 * access code can be overridden from an extras table. Equality and hashing use both fields.
 */
package ibox.pro.sdk.external.hardware.reader.external_app.pelnelin;

import androidx.annotation.Nullable;

import ibox.pro.sdk.external.hardware.reader.ReaderConfig;

import java.util.Hashtable;

public class PelnelinConfig implements ReaderConfig {

    private String login;
    private String accessCode;

    /**
     * Replaces the access code only when the key is present. Hashtable cannot hold null values, so
     * a present key always has a non-null value to convert.
     */
    public void loadFromParameters(Hashtable<String, Object> extras) {
        if (extras != null && extras.containsKey("AccessCode")) {
            setAccessCode(String.valueOf(extras.get("AccessCode")));
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj == this) {
            return true;
        }
        else if (obj instanceof PelnelinConfig) {
            PelnelinConfig that = (PelnelinConfig) obj;
            // Each field is compared null-safely: two nulls count as equal, and one null against a
            // non-null value counts as unequal.
            return (that.login == null ? login == null : that.login.equals(login)) && (that.accessCode == null ? accessCode == null : that.accessCode.equals(accessCode));
        }
        return false;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getLogin() {
        return login;
    }

    public PelnelinConfig setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public PelnelinConfig setLogin(String login) {
        this.login = login;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenation, so login "a" with code "b" hashes as "ab", and two nulls hash
        // as "nullnull". Equal configs always give the same string.
        return String.valueOf(login + accessCode).hashCode();
    }
}
