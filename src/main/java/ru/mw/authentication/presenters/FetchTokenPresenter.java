package ru.mw.authentication.presenters;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.valrilix.featuretoggle.FeatureManager;

import accounts2.AccountLoaderHolder;

import app.auth.TokenResponse;
import app.intent.IntentHolder;
import app.providers2.ProviderCatalog;

import jalremex.BasePresenter;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.AuthStep;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.utils.CryptoKeysProvider;
import ru.mw.fingerprint.FingerPrintCheckChain;
import ru.mw.fingerprint.FingerPrintDialogState;
import ru.mw.fingerprint.FingerPrintStorage;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.security.AppTokenManager;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the PIN presenters (PinStepPresenter, the lock screen's presenter, and the PIN-creation
 * screen). Written from its users: LockerV3Fragment and CreatePinFragment pick an AuthStrategy
 * (an account's stored app token, or the login and auth code of a fresh sign-in) and hand it over
 * with setAuthStrategy; login(pin) then trades the PIN for an access token through that strategy.
 * PresenterMembersInjector fills the four shared fields.
 */
public abstract class FetchTokenPresenter<V> extends BasePresenter<V> {

    private static final String GRANT_TYPE_MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";

    protected AuthenticatedApplication application;
    protected FeatureManager featureManager;
    /** The screen to open once the PIN is accepted (set by whoever sent the user to the PIN). */
    protected IntentHolder afterPinIntentContainer;
    protected ProviderCatalog newCountriesCatalogsFeature;

    protected AuthStrategy authStrategy;
    private Account account;

    /** What the screen hears from a PIN login: a PIN to log in with (from the fingerprint), or success. */
    public interface TokenCallback {
        void onTokenReceived(String token);

        void onSuccess();
    }

    /** The account's app token could not be read (RxTokenDecryptor, AuthErrorHandler, ErrorDialog). */
    public static class AppTokenException extends Exception {
        public AppTokenException(String message) {
            super(message);
        }
    }

    /** How the PIN is traded for a token: by app token or by auth code. */
    public abstract static class AuthStrategy {
        private boolean fingerprintEnabled;

        /** Asks for a token without the PIN (a forgotten PIN: the server says what comes next). */
        public abstract Observable<TokenResponse> requestToken(AuthApi authApi);

        /** Trades the PIN for an access token. */
        public abstract Observable<TokenResponse> requestToken(AuthApi authApi, String pin);

        public abstract String getLogin();

        public abstract String getAuthToken();

        public Account getAccount() {
            return null;
        }

        public boolean isFingerprintEnabled() {
            return fingerprintEnabled;
        }

        public void setFingerprintEnabled(boolean fingerprintEnabled) {
            this.fingerprintEnabled = fingerprintEnabled;
        }

        /** Idle when the user is in, else the step the user has to take first. */
        public AuthStep mapResponse(TokenResponse tokenResponse) {
            AuthStep2 state = AuthStateHelper.resolveAuthState(tokenResponse);
            if (state == AuthStep2.EXIST_USER || state == AuthStep2.EXIST_USER_APP_TOKEN_EXPIRED) {
                return AuthStep.Idle.INSTANCE;
            }
            return new AuthStep.WithUserState(state);
        }
    }

    /** A fresh sign-in: the login and the auth code from the SMS step. */
    public static class AuthCodeStrategy extends AuthStrategy {
        private final String login;
        private final String code;

        public AuthCodeStrategy(String login, String code) {
            this.login = login;
            this.code = code;
        }

        @Override
        public Observable<TokenResponse> requestToken(AuthApi authApi) {
            return authApi.authorizeWithCode("code", AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET, login, code);
        }

        @Override
        public Observable<TokenResponse> requestToken(AuthApi authApi, String pin) {
            return authApi.tokenCodeMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET, code, pin);
        }

        @Override
        public String getLogin() {
            return login;
        }

        @Override
        public String getAuthToken() {
            return code;
        }
    }

    /** A known account: its stored app token (token_app_v2), decrypted when asked. */
    public static class AppTokenStrategy extends AuthStrategy {
        private final Context context;
        private final String storedToken;
        private final boolean ignoreFlowState;
        private final Account account;

        public AppTokenStrategy(Context context, String storedToken, boolean ignoreFlowState, Account account) {
            this.context = context.getApplicationContext();
            this.storedToken = storedToken;
            this.ignoreFlowState = ignoreFlowState;
            this.account = account;
            setFingerprintEnabled(FingerPrintStorage.hasStoredFingerprint(this.context));
        }

        private String appToken() {
            return AppTokenManager.getAppToken(storedToken, context, account);
        }

        private String flowStateParam() {
            return ignoreFlowState ? "true" : null;
        }

        @Override
        public Observable<TokenResponse> requestToken(AuthApi authApi) {
            return Observable.defer(() -> authApi.tokenRestoreMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID,
                    AuthApi.CLIENT_SECRET, appToken(), "true", flowStateParam()));
        }

        @Override
        public Observable<TokenResponse> requestToken(AuthApi authApi, String pin) {
            return Observable.defer(() -> {
                String appToken = appToken();
                if (appToken == null) {
                    return Observable.error(new AppTokenException("No app token for the account"));
                }
                return authApi.tokenByMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                        appToken, pin, flowStateParam());
            });
        }

        @Override
        public String getLogin() {
            return account != null ? account.name : null;
        }

        @Override
        public String getAuthToken() {
            return appToken();
        }

        @Override
        public Account getAccount() {
            return account;
        }
    }

    // --- what the subclasses supply ---

    protected abstract AuthenticatedApplication getApplication();

    protected abstract AuthApi getNetworkApi();

    protected abstract AuthCredentials getCredentials();

    protected abstract FingerPrintCheckChain.CheckCallback getFingerprintCallback();

    protected abstract void onAuthError(Exception exception);

    protected abstract void onStateRequired(AuthStep authStep);

    protected abstract void onIntentResult(Intent intent);

    /** The server refused the login (AuthInterceptedException); by default shown as any error. */
    protected void onAuthFailure(Throwable throwable) {
        onAuthError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }

    /** The stored app token was replaced (resultCode of AppTokenManager.saveAppToken). */
    protected void onTokenChanged(Context context, int resultCode) {
    }

    /** Lets a subclass load more with the answer before it is read. */
    protected Observable<TokenResponse> wrapAuthResponse(TokenResponse tokenResponse) {
        return Observable.just(tokenResponse);
    }

    // --- the strategy and the account ---

    public void setAuthStrategy(AuthStrategy authStrategy) {
        this.authStrategy = authStrategy;
    }

    public String getLogin() {
        if (authStrategy != null && authStrategy.getLogin() != null) {
            return authStrategy.getLogin();
        }
        AuthCredentials credentials = getCredentials();
        return credentials != null ? credentials.getLogin() : null;
    }

    public String getAuthToken() {
        if (authStrategy != null) {
            return authStrategy.getAuthToken();
        }
        AuthCredentials credentials = getCredentials();
        return credentials != null ? credentials.code : null;
    }

    public void saveAccount(Account account) {
        this.account = account;
        AuthCredentials credentials = getCredentials();
        if (credentials != null) {
            credentials.setAccount(account);
        }
    }

    public Account getAccount() {
        if (account != null) {
            return account;
        }
        if (authStrategy != null && authStrategy.getAccount() != null) {
            return authStrategy.getAccount();
        }
        AuthCredentials credentials = getCredentials();
        return credentials != null ? credentials.getAccount() : null;
    }

    /** After a login: the application takes the account that was unlocked. */
    public void syncAccount() {
        Account current = getAccount();
        if (current != null && getApplication() != null) {
            getApplication().onAccountChanged(current);
        }
    }

    /** Forgets the login of this run, so the next PIN starts afresh. */
    public void resetAuth() {
        AuthCredentials credentials = getCredentials();
        if (credentials != null) {
            credentials.pin = null;
            credentials.phoneNumber = null;
            credentials.code = null;
        }
    }

    /**
     * Where to go after the PIN: the intent kept under "intent_key" (setNextActivity), else the one
     * in afterPinIntentContainer, else none (the view's own default: the lock screen opens Main).
     * The given intent only carries "intent_key": a lock screen's own intent would open itself again.
     */
    public void handleIntent(Intent intent) {
        Intent next = intent != null ? (Intent) intent.getParcelableExtra("intent_key") : null;
        if (next == null && afterPinIntentContainer != null && afterPinIntentContainer.getIntent() != null) {
            next = afterPinIntentContainer.getIntent();
            afterPinIntentContainer.clearIntent();
        }
        onIntentResult(next);
    }

    /** Offers the fingerprint key when a fingerprint is stored and its use is on. */
    public void initFingerPrint(Context context, FingerPrintCheckChain.CheckCallback callback) {
        if (context == null) {
            return;
        }
        boolean enabled = FingerPrintUtils.isFingerprintAvailable(context)
                && FingerPrintStorage.hasStoredFingerprint(context)
                && FingerPrintUtils.getDialogState(context) == FingerPrintDialogState.ENABLED;
        if (authStrategy != null) {
            authStrategy.setFingerprintEnabled(enabled);
        }
        if (enabled && callback != null) {
            callback.showFingerPrintButton();
        }
    }

    // --- the login ---

    /** Trades the PIN for a token through the strategy; success goes to the view as TokenCallback. */
    protected void login(String pin, Context context) {
        final AuthStrategy strategy = authStrategy;
        if (strategy == null) {
            onAuthError(new IllegalStateException("No auth strategy"));
            return;
        }
        AuthCredentials credentials = getCredentials();
        if (credentials != null) {
            credentials.pin = pin;
        }
        strategy.requestToken(getNetworkApi(), pin)
                .flatMap(this::wrapAuthResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(this.<TokenResponse>liftToViewDependant())
                .subscribe(tokenResponse -> onTokenResponse(context, strategy, tokenResponse),
                        throwable -> handleAuthError(strategy, throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
    }

    private void onTokenResponse(Context context, AuthStrategy strategy, TokenResponse tokenResponse) {
        AuthStep step = strategy.mapResponse(tokenResponse);
        if (!(step instanceof AuthStep.Idle)) {
            onStateRequired(step);
            return;
        }
        AuthCredentials credentials = getCredentials();
        if (credentials != null) {
            credentials.token = tokenResponse.getAccessToken();
        }
        try {
            // The session's token, as the sign-in's PIN keeps it (AuthRepositoryImpl.loginWithPin): the screens
            // read it (AuthTokenStorage) to tell an open session, else the one opened next asks for the PIN again.
            CryptoKeysStorage.getInstance().initialize(tokenResponse.getAccessToken(), CryptoKeysProvider.getInstance());
        } catch (Exception e) {
            onAuthError(e);
            return;
        }
        if (strategy instanceof AuthCodeStrategy && getAccount() != null) {
            // A fresh sign-in (the SMS step's NEED_PIN): the phone's account is stored as the current one, before
            // its app token, as the PIN's creation stores it (AuthRepositoryImpl.loginWithPin).
            AccountLoaderHolder.getAccountLoader().storeAccount(getAccount());
            AccountLoaderHolder.getAccountLoader().setCurrentAccount(getAccount());
            getApplication().getAccountScopeHolder().authCredentialsHolder().setAccount(getAccount());
        }
        if (tokenResponse.getAppToken() != null && !tokenResponse.getAppToken().isEmpty()) {
            int result = AppTokenManager.saveAppToken(tokenResponse.getAppToken(), context, getAccount());
            onTokenChanged(context, result);
        }
        if (mView instanceof TokenCallback) {
            ((TokenCallback) mView).onSuccess();
        }
    }

    /** A refused login goes to onAuthFailure, any other error to onAuthError. */
    protected void handleAuthError(AuthStrategy strategy, Exception exception) {
        Utils.logThrowable(exception);
        if (exception instanceof AuthInterceptedException) {
            onAuthFailure(exception);
        } else {
            onAuthError(exception);
        }
    }

    /**
     * The fingerprint is accepted: the PIN stored under it is decrypted with the result's cipher
     * and handed to the callback, which logs in with it.
     */
    protected void handleFingerprintResult(Context context, TokenCallback callback, FingerprintManager.AuthenticationResult result) {
        try {
            String pin = FingerPrintStorage.decryptStoredData(context, result.getCryptoObject().getCipher());
            callback.onTokenReceived(pin);
        } catch (Exception exception) {
            onAuthError(exception);
        }
    }

    /** Passes items on only while a view is bound, so no answer reaches a screen that went. */
    protected <T> Observable.Operator<T, T> liftToViewDependant() {
        return subscriber -> new Subscriber<T>(subscriber) {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(T t) {
                if (mView != null) {
                    subscriber.onNext(t);
                }
            }
        };
    }
}
