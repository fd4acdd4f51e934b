/*
 * Holds per-account data for authentication: the Android Account, the login, and a lazily created
 * record of a pending email binding. Other client details (device id, app label and version,
 * platform, locale and crypto key) are worked out on each call rather than stored. getUserAgent
 * joins three of these into a single string.
 */
package ru.mw.authentication.objects;

import android.accounts.Account;
import android.content.Context;

import java.util.Locale;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;

public class AccountStorage {

    private AddEmailRequestStorage addEmailRequestStorage;
    private Account account;
    private String login;

    public AddEmailRequestStorage getAddEmailRequestStorage() {
        // Created on first access, so callers always get an instance; setting null only makes the
        // next call create a fresh, empty one.
        if (addEmailRequestStorage == null) {
            addEmailRequestStorage = new AddEmailRequestStorage();
        }
        return addEmailRequestStorage;
    }


    public void setAddEmailRequestStorage(AddEmailRequestStorage addEmailRequestStorage) {
        this.addEmailRequestStorage = addEmailRequestStorage;
    }


    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getDeviceId(Context context) {
        return Utils.getDeviceId();
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersion(Context context) {
        return Utils.getAppVersionName(context);
    }

    public String getPlatform() {
        return "Android";
    }

    public String getUserAgent(Context context) {
        // For example, label "Wallet" with version "4.2" gives "Wallet v4.2 Android".
        return String.format("%s v%s %s", getAppName(context), getAppVersion(context), getPlatform());
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getCryptoKey() {
        return CryptoKeysStorage.getInstance().getCryptoKey();
    }

    /**
     * Mutable state for an email binding in progress: the address, its confirmation id and a flag
     * for whether it was confirmed.
     */
    public static class AddEmailRequestStorage {

        public boolean confirmed;
        String email;
        String confirmationId;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getConfirmationId() {
            return confirmationId;
        }

        public void setConfirmationId(String confirmationId) {
            this.confirmationId = confirmationId;
        }

    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
