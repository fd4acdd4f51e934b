/*
 * Holds per-session authentication state: the user id, the Android account, a cached phone-country
 * lookup and lazily created settings. setAccount stores the account and pushes it through a
 * BehaviorSubject, so observeDigits gives each subscriber the latest account's digits and then
 * every later change. The other getters build client-identity strings such as user agent, locale,
 * platform and device id from the context and utility helpers.
 */
package ru.mw.authentication.objects;

import android.accounts.Account;
import android.content.Context;

import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

import java.util.Locale;

import app.widget.auth.ErrorHandler;

import ru.mw.authentication.utils.phonenumbers.PhoneInfo;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.utils.Utils;

public class AuthSession {

    private String userId;
    private Account account;
    private PhoneInfo phoneInfo;
    private AuthSettings settings;

    /**
     * Wraps the account so that a null account can still be emitted, since RxJava 2 subjects
     * reject null items.
     */
    private static class AccountEvent {
        private Account account;

        public AccountEvent(Account account) {
            this.account = account;
        }

        public Account getAccount() {
            return account;
        }
    }


    /**
     * Replays the most recent AccountEvent to each new subscriber; it is empty until the first
     * setAccount call, so observeDigits emits nothing before then.
     */
    private io.reactivex.subjects.BehaviorSubject<AccountEvent> accountSubject = io.reactivex.subjects.BehaviorSubject.create();


    public AuthSession() {

    }

    /**
     * Settings are created on first access and again after setSettings(null), so this never
     * returns null.
     */
    public AuthSettings getSettings() {
        if (settings == null) {
            settings = new AuthSettings();
        }
        return settings;
    }

    /**
     * Example: app name 'Tag' and version '1.2' give 'Tag v1.2 Android'.
     */
    public String getUserAgent(Context context) {
        return String.format("%s v%s %s", getAppName(context), getAppVersion(context), getPlatform());
    }

    /**
     * The country info is looked up from the current account on the first call only and cached in
     * phoneInfo; later calls reuse it.
     */
    public String getFormattedPhone(Context context) {
        if (phoneInfo == null) {
            int countryCode;
            countryCode = PhoneNumberUtils2.getInstance(context).getCountryCode(account);
            phoneInfo = PhoneNumberUtils2.getInstance(context).getPhoneInfo(countryCode);
        }
        return String.valueOf(Utils.getCountryCodePrefixId(phoneInfo, context));
    }

    public void setAccount(Account account) {
        this.account = account;
        accountSubject.onNext(new AccountEvent(account));
    }

    public Observable<String> observeDigits() {
        return accountSubject.map(AuthSession::extractDigits);
    }

    /**
     * Strips every non-digit, so '+7 (900) 123' becomes '7900123'; a missing account or name gives
     * an empty string rather than null.
     */
    private static String extractDigits(AccountEvent accountEvent) throws Exception {
        if (accountEvent.account != null && accountEvent.account.name != null) {
            return accountEvent.account.name.replaceAll("\\D", "");
        } else {
            return "";
        }
    }

    public Account getAccount() {
        return account;
    }

    public String getAccountName() {
        return account == null ? null : account.name;
    }

    public String getUserId() {
        return userId;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getPlatform() {
        return "Android";
    }

    public String getAppName(Context context) {
        return Utils.getBuildTag(context);
    }

    public String getAppVersion(Context context) {
        return Utils.getAppVersionName(context);
    }

    public String getDeviceId() {
        return ErrorHandler.getInstance().getId();
    }

    /**
     * Uses the same digit stripping as observeDigits, but returns null instead of an empty string
     * when there is no account or name.
     */
    @Nullable
    public String getAccountDigits() {
        return getAccountName() == null ? null : getAccountName().replaceAll("\\D", "");
    }

    public String getDeviceName(Context context) {
        return Utils.getDeviceId();
    }

    public void setSettings(AuthSettings settings) {
        this.settings = settings;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Plain mutable holder for the pin, password and token plus an enabled flag.
     */
    public static class AuthSettings {

        public String getPin() {
            return pin;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        String pin;
        String password;
        String token;

        public boolean enabled;

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
