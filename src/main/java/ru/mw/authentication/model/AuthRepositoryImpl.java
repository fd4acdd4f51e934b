package ru.mw.authentication.model;

import android.text.TextUtils;

import app.providers2.ProviderCatalog;
import ru.mw.featurestoggle.FeatureUtil;
import ru.mw.contentproviders.providersremote.ProvidersRemoteWorker;

import android.accounts.Account;

import app.fingerprint.FingerprintLoginFlow;
import app.widget.auth.ErrorHandler;
import app.widget.auth.WidgetCryptoKeysStorage;
import hu.akarnokd.rxjava.interop.RxJavaInterop;
import io.reactivex.Observable;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.utils.CryptoKeysProvider;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.authentication.objects.AuthStep;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.security.AppTokenManager;

/**
 * The PIN screens' account and PIN login (AuthModule.provideAuthModel makes it; written from the
 * users of AuthRepository). A PIN login exchanges the account's stored app token and the PIN for
 * an access token (tokenByMobilePin); a forgotten PIN asks the server for the way back
 * (tokenRestoreMobilePin). Both answers are read by AuthStateHelper.resolveAuthState.
 */
public class AuthRepositoryImpl implements AuthRepository {

    private static final String GRANT_TYPE_MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";

    private final AuthApi authApi;
    private final AccountLoader accountLoader;
    private final AuthCredentials credentials;
    private final WidgetCryptoKeysStorage widgetStorage;
    private final AuthenticatedApplication application;

    private Account account;
    private String accessToken;
    private boolean ignoreFlowState;

    public AuthRepositoryImpl(AuthApi authApi, AccountLoader accountLoader, AuthCredentials credentials,
                              WidgetCryptoKeysStorage widgetStorage, AuthenticatedApplication application) {
        this.authApi = authApi;
        this.accountLoader = accountLoader;
        this.credentials = credentials;
        this.widgetStorage = widgetStorage;
        this.application = application;
    }

    @Override
    public Account getAccount() {
        return account != null ? account : accountLoader.getCurrentAccount();
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public Observable<BiometricState2> getSession() {
        return new FingerprintLoginFlow(application, false).resolveFlowStep().toObservable();
    }

    @Override
    public Observable<AuthStep2> observeUserState() {
        return Observable.defer(() -> RxJavaInterop.toV2Observable(authApi.tokenRestoreMobilePin(
                GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                appToken(), "true", flowStateParam())))
                .doOnNext(response -> {
                    // The forgotten PIN's code and e-mail steps confirm with these.
                    credentials.appToken = appToken();
                    credentials.confirmationId = response.getConfirmationId();
                })
                .map(AuthStateHelper::resolveAuthState);
    }

    /**
     * A fresh sign-in (the code of the SMS, password or email step, saved by saveCredentials) trades
     * the code and the new PIN for the tokens; the phone's account is then stored as the current one,
     * with the app token that later PIN logins use. Else the account's stored app token is traded.
     */
    @Override
    public Observable<AuthStep> loginWithPin(String pin, boolean loadWidgetToken) {
        final boolean signingIn = !TextUtils.isEmpty(credentials.code);
        return Observable.defer(() -> RxJavaInterop.toV2Observable(signingIn
                ? authApi.tokenCodeMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET, credentials.code, pin)
                : authApi.tokenByMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                appToken(), pin, flowStateParam())))
                .map(response -> {
                    AuthStep2 state = AuthStateHelper.resolveAuthState(response);
                    if (state != AuthStep2.EXIST_USER && state != AuthStep2.EXIST_USER_APP_TOKEN_EXPIRED) {
                        return new AuthStep.WithUserState(state);
                    }
                    if (signingIn) {
                        Account signedIn = credentials.getAccount();
                        accountLoader.storeAccount(signedIn);
                        saveAccount(signedIn, false);
                        AppTokenManager.saveAppToken(response.getAppToken(), application, signedIn);
                        // The sign-in is over: a later lock screen unlocks the stored account by its app token.
                        credentials.code = null;
                        credentials.phoneNumber = null;
                    }
                    accessToken = response.getAccessToken();
                    credentials.token = accessToken;
                    // The account's session takes the unlocked account, as the lock screen's login does.
                    application.getAccountScopeHolder().authCredentialsHolder().setAccount(getAccount());
                    // The session's token, which AuthTokenStorage and the XML requests read.
                    CryptoKeysStorage.getInstance().initialize(accessToken, CryptoKeysProvider.getInstance());
                    // The running app's session token, as the fast sign-in hands it on (the push token's registration reads it).
                    ErrorHandler.getInstance().handleToken(accessToken);
                    if (state == AuthStep2.EXIST_USER_APP_TOKEN_EXPIRED) {
                        // The answer carries a new app token in place of the expired one.
                        AppTokenManager.saveAppToken(response.getAppToken(), application, getAccount());
                    }
                    // The stored token that the API clients sign with (QiwiInterceptor reads ErrorHandler.getKeysStorage()),
                    // the widget's too.
                    widgetStorage.saveAccessToken(accessToken);
                    // The providers catalog of the account's country loads for the signed-in user, as the
                    // fast sign-in does; PostPinIntentFlow waits for its first state before the next screen.
                    if (getAccount() != null) {
                        ProvidersRemoteWorker.Companion.enqueueWork(FeatureUtil.getFeature(ProviderCatalog.class).getCountryCode(getAccount()));
                    }
                    return AuthStep.Idle.INSTANCE;
                });
    }

    @Override
    public void saveCredentials(String code, String phoneNumber) {
        credentials.code = code;
        credentials.phoneNumber = phoneNumber;
    }

    @Override
    public void saveAccount(Account account, boolean ignoreFlowState) {
        this.account = account;
        this.ignoreFlowState = ignoreFlowState;
        accountLoader.setCurrentAccount(account);
        credentials.setAccount(account);
    }

    private String appToken() {
        return AppTokenManager.getAppToken(null, application, getAccount());
    }

    private String flowStateParam() {
        return ignoreFlowState ? "true" : null;
    }
}
