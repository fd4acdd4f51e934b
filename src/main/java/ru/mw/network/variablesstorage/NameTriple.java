/*
 * Passes a restore id, new password and SMS code to a PasswordRestoreSource consumer, each getter
 * returning the matching constructor argument.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PasswordRestoreRequest.PasswordRestoreSource;

public class NameTriple implements PasswordRestoreSource {

    private String restoreId;

    private String newPassword;

    private String smsCode;

    /**
     * All three values stay null with this constructor and cannot be set later, since the class
     * has no setters.
     */
    public NameTriple() {
        this(null, null, null);
    }

    public NameTriple(String restoreId, String newPassword, String smsCode) {
        this.restoreId = restoreId;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
    }

    @Override
    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public String getRestoreId() {
        return restoreId;
    }
}
