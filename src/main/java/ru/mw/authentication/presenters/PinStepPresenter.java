/*
 * Runs the PIN step of sign-in on top of FetchTokenPresenter. startAuthorization hands the PIN to
 * the inherited login flow, and the overridden hooks decide how failures, required states and
 * fingerprint results reach the PinAuthView. loadToken asks the inherited auth strategy for a
 * token and stores it in the credentials with the account login as phone. It then routes any user
 * step through showState. While useWidgetFlow is set, a response also triggers a widget token load
 * and save before it is passed on. The credentials survive recreation in the saved state under the
 * AUTH_CREDENTIALS key.
 */
package ru.mw.authentication.presenters;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.mw.authentication.di.scopes.ActivityScope;

import javax.inject.Inject;
import javax.inject.Named;

import jalremex.SavedState;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.AuthStep;
import ru.mw.authentication.utils.DeviceCipher;
import ru.mw.fingerprint.FingerPrintAuthenticationDialogFragment;
import ru.mw.fingerprint.FingerPrintCheckChain;
import ru.mw.fingerprint.FingerPrintStorage;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.logger.QLoggerKt;
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.security.AppTokenManager;
import ru.mw.utils.Utils;
import ru.mw.widget.balance.provider.WidgetTokenLoader;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.widget.auth.WidgetCryptoKeysStorage;

import app.auth.TokenResponse;

import authview.PinAuthView;
import ru.mw.authentication.objects.AuthStep2;

@ActivityScope
public class PinStepPresenter
extends FetchTokenPresenter<PinAuthView>
implements FingerPrintAuthenticationDialogFragment.ResultListener {
    /**
     * Credentials for this step; setCredentials can replace them, and onCreate does so from saved
     * state.
     */
    @Inject
    AuthCredentials credentials;
    @Inject
    AuthApi authApi;
    /**
     * Named binding of the storage that storeWidgetToken writes the widget tokens into.
     */
    @Inject
    @Named(value="WidgetCryptoKeysStorage")
    WidgetCryptoKeysStorage widgetKeysStorage;
    /**
     * Checked by wrapAuthResponse. storeWidgetToken clears it after a successful widget load, so
     * later responses skip the widget flow until it is set again.
     */
    public boolean useWidgetFlow = false;

    @Inject
    public PinStepPresenter() {
    }

    /**
     * Saves the access token, then the refresh token together with the DeviceCipher instance. Any
     * exception is logged and not rethrown, so the flag reset and the widget refresh below still
     * run.
     */
    private void storeWidgetToken(TokenResponse tokenResponse) {
        try {
            this.widgetKeysStorage.saveAccessToken(tokenResponse.getAccessToken());
            this.widgetKeysStorage.saveRefreshToken(tokenResponse.getRefreshToken(), DeviceCipher.getInstance());
        }
        catch (Exception exception) {
            QLoggerKt.getQLogger().logError("LoadWidgetToken on pin exception", "loadWidgetToken exception", exception);
            Utils.logThrowable(exception);
        }
        this.useWidgetFlow = false;
        ((PinAuthView)this.mView).updateBalanceWidget();
    }

    /**
     * Only an AuthInterceptedException with a non-null AuthError cause is sorted by code: 1201 and
     * 1204 get their own handling, 1000000 only clears the PIN. Any other code, a missing cause or
     * any other throwable goes to the view's generic onAuthError.
     */
    @Override
    protected void onAuthFailure(Throwable throwable) {
        if (throwable instanceof AuthInterceptedException) {
            AuthError authError = (AuthError)throwable.getCause();
            if (authError != null) {
                String code = authError.getCode();
                // For 1201 the PIN is cleared. If fingerprint sign-in is enabled and a fingerprint
                // is stored, fingerprint sign-in is switched off and the view shows the
                // fingerprint_changed_pin_somewhere message.
                if (code.equals("1201")) {
                    ((PinAuthView)this.mView).clearPin();
                    if (this.authStrategy.isFingerprintEnabled() && FingerPrintStorage.hasStoredFingerprint(this.application)) {
                        this.authStrategy.setFingerprintEnabled(false);
                        ((PinAuthView)this.mView).showErrorMessage(this.application.getString(R.string.fingerprint_changed_pin_somewhere));
                    }
                } else if (code.equals("1204")) {
                    ((PinAuthView)this.mView).showConfirmation(0, authError.getMessage(), new ConfirmationFragment.ConfirmationListener(){

                        @Override
                        public void onConfirmationCancel(int id, ConfirmationFragment confirmationFragment) {
                        }

                        // Confirming clears the PIN and re-enables the keyboard; cancelling leaves
                        // the view as it is.
                        @Override
                        public void onConfirmationConfirm(int id, ConfirmationFragment confirmationFragment) {
                            ((PinAuthView)PinStepPresenter.this.mView).clearPin();
                            ((PinAuthView)PinStepPresenter.this.mView).setKeyboardEnabled(true);
                        }
                    });
                } else if ("1000000".equals(code)) {
                    ((PinAuthView)this.mView).clearPin();
                } else {
                    ((PinAuthView)this.mView).onAuthError(throwable);
                }
            } else {
                ((PinAuthView)this.mView).onAuthError(throwable);
            }
        } else {
            ((PinAuthView)this.mView).onAuthError(throwable);
        }
    }

    /**
     * Refreshes the fingerprint state only while a view is bound; the Context and int arguments
     * are not used.
     */
    @Override
    protected void onTokenChanged(Context context, int i) {
        if (this.mView != null) {
            ((PinAuthView)this.mView).updateFingerPrintState();
        }
    }

    @Override
    public void bindView(PinAuthView pinStepView) {
        // The base bind runs first so mView is set before the check chain receives it. The chain
        // runs only when a key pair is present or the RSA key is not reported absent.
        super.bindView(pinStepView);
        if (FingerPrintUtils.isKeyPairPresent() || !FingerPrintUtils.isRsaKeyAbsent()) {
            new FingerPrintCheckChain(this.featureManager.getFeature(EmergencyRepository.class)).check(this.application, false, this.mView);
        }
    }

    public void loadToken() {
        // The strategy's request runs on an IO thread and its results come back on the main
        // thread; an error goes to the inherited handleAuthError with the current strategy.
        this.authStrategy.requestToken(this.authApi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).lift(this.liftToViewDependant()).subscribe(new Observer<TokenResponse>(){

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                PinStepPresenter pinStepPresenter = PinStepPresenter.this;
                pinStepPresenter.handleAuthError(pinStepPresenter.authStrategy, (Exception)throwable);
            }

            @Override
            public void onNext(TokenResponse tokenResponse) {
                PinStepPresenter.this.getCredentials().setTokenResponse(tokenResponse);
                // The lock screen's account: its phone is the login of the forgotten PIN's steps.
                PinStepPresenter.this.getCredentials().setPhone(PinStepPresenter.this.getLogin());
                // When hasNeedVcode is true, the app token for the current account is put into the
                // credentials before the state is shown.
                if (tokenResponse.hasNeedVcode()) {
                    PinStepPresenter.this.getCredentials().appToken = AppTokenManager.getAppToken(null, PinStepPresenter.this.application, PinStepPresenter.this.getAccount());
                }
                // mapResponse turns the response into an AuthStep; only a WithUserState step leads
                // to navigation.
                PinStepPresenter.this.showState(PinStepPresenter.this.authStrategy.mapResponse(tokenResponse));
            }
        });
    }

    @Override
    public void onResult(FingerprintManager.AuthenticationResult authenticationResult) {
        // Tracking comes first, then the progress animation, then the inherited handling. The view
        // is cast to TokenCallback, so the bound view must implement it.
        AnalyticsDispatcher.getInstance().trackCancel(this.getApplication(), null);
        ((PinAuthView)this.mView).startProgressAnimation();
        this.handleFingerprintResult(this.getApplication(), (TokenCallback)this.mView, authenticationResult);
    }

    @Override
    public void onCreate(@Nullable SavedState savedState) {
        super.onCreate(savedState);
        // Restores credentials only when the saved state holds them; otherwise the injected
        // credentials stay.
        if (savedState != null && savedState.getParcelable("AUTH_CREDENTIALS") != null) {
            this.setCredentials((AuthCredentials)savedState.getParcelable("AUTH_CREDENTIALS"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull SavedState savedState) {
        super.onSaveInstanceState(savedState);
        // Saves the current credentials, including any set through setCredentials, for onCreate to
        // read back.
        savedState.putParcelable("AUTH_CREDENTIALS", this.getCredentials());
    }

    @Override
    protected Observable<TokenResponse> wrapAuthResponse(TokenResponse tokenResponse) {
        // Without the flag the inherited wrapping applies. With it, a widget load error is logged
        // and still propagates, because doOnError does not swallow the error.
        if (this.useWidgetFlow) {
            // The widget token is stored as a side effect; the original response is passed on.
            return new WidgetTokenLoader(this.authApi, tokenResponse).load().doOnError(throwable -> QLoggerKt.getQLogger().logError("LoadWidgetToken on pin exception", "request token exception", throwable)).doOnNext(this::storeWidgetToken).map(widgetResponse -> tokenResponse);
        }
        return super.wrapAuthResponse(tokenResponse);
    }

    @Override
    protected void onIntentResult(Intent intent) {
        ((PinAuthView)this.mView).navigateNext(intent);
    }

    /**
     * This getter and the two below are the hooks the base class reads; they return this
     * presenter's own fields.
     */
    @Override
    protected AuthenticatedApplication getApplication() {
        return this.application;
    }

    @Override
    protected AuthApi getNetworkApi() {
        return this.authApi;
    }

    @Override
    protected AuthCredentials getCredentials() {
        return this.credentials;
    }

    /**
     * Returns this so calls can chain; the next saved state stores the new credentials.
     */
    public PinStepPresenter setCredentials(AuthCredentials authCredentials) {
        this.credentials = authCredentials;
        return this;
    }

    /**
     * Passes the PIN and the caller's Context to the inherited login flow.
     */
    public void startAuthorization(String pin, Context context) {
        this.login(pin, context);
    }

    /**
     * The bound view doubles as the fingerprint check callback.
     */
    @Override
    protected FingerPrintCheckChain.CheckCallback getFingerprintCallback() {
        return this.mView;
    }

    @Override
    protected void onAuthError(Exception exception) {
        ((PinAuthView)this.mView).onAuthError(exception);
    }

    /** A step the user has to take first goes to the sign-in navigation; Idle needs nothing. */
    private void showState(AuthStep authStep) {
        if (authStep instanceof AuthStep.WithUserState) {
            ((PinAuthView)this.mView).navigateToAuthStep(((AuthStep.WithUserState)authStep).getCurrentState());
        }
    }

    /**
     * Required states reported by the base class are routed the same way as the result of
     * loadToken.
     */
    @Override
    protected void onStateRequired(AuthStep authStep) {
        this.showState(authStep);
    }

}
