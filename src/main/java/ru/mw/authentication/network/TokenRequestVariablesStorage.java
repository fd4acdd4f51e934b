/*
 * Holds the values a token request reads through TokenRequest.TokenRequestVariables; setters fill
 * them before the request is built. Each flag getter is true exactly when its paired value is
 * non-null, so setting a value both supplies it and turns its mode on. The phone falls back to the
 * current account's name and goes through PhoneFormat either way.
 */
package ru.mw.authentication.network;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import accounts2.AccountLoaderHolder;
import ru.mw.authentication.utils.phonenumbers.PhoneFormat;
import ru.mw.qiwiwallet.networking.network.api.xml.TokenRequest;

public class TokenRequestVariablesStorage implements TokenRequest.TokenRequestVariables {

    private String phone;
    private boolean enabled;
    private String otp;

    private String pin;

    private String login;

    private String password;
    private String sessionToken;
    private String sessionId;
    private Context context;

    public TokenRequestVariablesStorage(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public void setSession(String sessionToken, String sessionId) {
        this.sessionToken = sessionToken;
        this.sessionId = sessionId;
    }

    @Override
    public String getPhone() {
        // A null or empty phone falls back to the name of the current account from
        // AccountLoaderHolder, so a current account is needed whenever setPhone was not given a
        // non-empty value.
        if (TextUtils.isEmpty(phone)) {
            Account account = AccountLoaderHolder.getAccountLoader().getCurrentAccount();
            return new PhoneFormat().format(account.name);
        } else {
            return new PhoneFormat().format(phone);
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Boolean isSendConfirmationCode() {
        return enabled;
    }

    @Override
    public Boolean isPasswordAuthorization() {
        // True once setOtp got a non-null value, which getPassword returns.
        return otp != null;
    }

    @Override
    public String getPassword() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public Boolean isPasswordExpired() {
        return pin != null;
    }

    @Override
    public String getNewPassword() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public Boolean isCodeAuthorization() {
        // True once setCredentials got a non-null login, which getCode returns; the password from
        // that call is returned by getVcode.
        return login != null;
    }

    @Override
    public String getCode() {
        return login;
    }

    @Override
    public String getConfirmationId() {
        return sessionToken;
    }

    @Override
    public String getConfirmationCode() {
        return sessionId;
    }

    @Override
    public String getVcode() {
        return password;
    }

    @Override
    public Boolean isPasswordChangeRequired() {
        // Keyed on the session token from setSession, which getConfirmationId also returns; the
        // session id goes to getConfirmationCode.
        return sessionToken != null;
    }
}
