package ru.mw.authentication.objects;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.auth.TokenResponse;

/**
 * What the sign-in steps learn about the user while they run: the phone (login), the codes and ids
 * from the last token response, the app token, the PIN and the account once it is attached.
 * One instance is shared by the steps of a flow (written from its callers: the step presenters,
 * the PIN use cases and the fast-auth presenter). PinStepPresenter keeps it in its saved state.
 */
public class AuthCredentials implements Parcelable {

    public AccountAuthenticatorResponse accountAuthenticatorResponse;

    /** The phone as the phone step entered it. */
    public String phone;

    /** The phone that the requests send as the login. */
    public String phoneNumber;

    /** The phone as the phone step formatted it; the account is named by its digits after "+". */
    public String formattedPhoneNumber;

    /** The access token of the last token response. */
    public String token;

    /** The code of the last token response, sent with the PIN requests. */
    public String code;

    /** The confirmation (request) id of the last token response, or its token id (password or e-mail step). */
    public String confirmationId;

    /** The masked e-mail that the last token response sent a code to. */
    public String emailMask;

    public String appToken;

    public String pin;

    public Account account;

    private String password;

    public AuthCredentials() {
    }

    public AuthCredentials(String username, String password) {
        this.phoneNumber = username;
        this.password = password;
    }

    /**
     * Keeps what the next step needs from a token response: its access token, code, confirmation
     * id and, when it carries one, its app token.
     */
    public void setTokenResponse(TokenResponse tokenResponse) {
        if (tokenResponse == null) {
            return;
        }
        token = tokenResponse.getAccessToken();
        code = tokenResponse.getCode();
        // The password and e-mail steps confirm with the token id (AuthApi's token_id).
        confirmationId = !TextUtils.isEmpty(tokenResponse.getTokenId()) ? tokenResponse.getTokenId() : tokenResponse.getConfirmationId();
        if (!TextUtils.isEmpty(tokenResponse.getEmailMask())) {
            emailMask = tokenResponse.getEmailMask();
        }
        if (!TextUtils.isEmpty(tokenResponse.getAppToken())) {
            appToken = tokenResponse.getAppToken();
        }
    }

    public void applyTokenResponse(TokenResponse tokenResponse) {
        setTokenResponse(tokenResponse);
    }

    public String getRequestId() {
        return confirmationId;
    }

    public String getLogin() {
        return phoneNumber;
    }

    public String getAppToken() {
        return appToken;
    }

    /**
     * The phone entered on the phone step is the login of the steps after it; {@link #phone} is
     * the presenter's, set once the phone passed the check.
     */
    public void setPhone(String phone) {
        this.phoneNumber = phone;
        this.formattedPhoneNumber = phone;
    }

    /** The attached account, else the one that the entered phone names (null before a phone). */
    public Account getAccount() {
        return account != null || TextUtils.isEmpty(formattedPhoneNumber) ? account
                : new Account("+" + ru.mw.utils.Utils.digitsOnly(formattedPhoneNumber), "ru.mw.account");
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void attachAccount(Account account) {
        this.account = account;
    }

    /** A user who holds a code from the sign-in steps and has not finished with a PIN yet. */
    public boolean unauthorized() {
        return !TextUtils.isEmpty(code);
    }

    /** The name that the PIN use case reads for the phone. */
    public String getMPhoneNumber() {
        return phoneNumber;
    }

    /** The name that the PIN use case reads for the code. */
    public String getMCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accountAuthenticatorResponse, flags);
        dest.writeParcelable(account, flags);
        dest.writeStringArray(new String[]{phone, phoneNumber, formattedPhoneNumber, token, code, confirmationId, appToken, pin, password, emailMask});
    }

    public static final Creator<AuthCredentials> CREATOR = new Creator<AuthCredentials>() {
        @Override
        public AuthCredentials createFromParcel(Parcel in) {
            AuthCredentials c = new AuthCredentials();
            c.accountAuthenticatorResponse = in.readParcelable(AccountAuthenticatorResponse.class.getClassLoader());
            c.account = in.readParcelable(Account.class.getClassLoader());
            String[] v = in.createStringArray();
            c.phone = v[0];
            c.phoneNumber = v[1];
            c.formattedPhoneNumber = v[2];
            c.token = v[3];
            c.code = v[4];
            c.confirmationId = v[5];
            c.appToken = v[6];
            c.pin = v[7];
            c.password = v[8];
            c.emailMask = v[9];
            return c;
        }

        @Override
        public AuthCredentials[] newArray(int size) {
            return new AuthCredentials[size];
        }
    };
}
