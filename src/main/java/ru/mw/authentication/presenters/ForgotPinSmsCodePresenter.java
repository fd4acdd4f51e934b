/*
 * Exchanges the SMS code the user entered, with the app token and the confirmation id from the
 * shared credentials, for a token under the mobile-pin grant. On success it stores the answer and
 * hands the resolved auth state to the view. An auth error coded 602 or 706 shows a confirmation
 * offering to resend the code; any other failure is shown as is and clears the entered code. The
 * base class receives the resend request and its answer through the overridden hooks.
 */
package ru.mw.authentication.presenters;

import app.auth.TokenResponse;
import authview.AuthView;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The forgotten PIN's SMS code (ForgotPinSmsCodeActivity, on FORGOT_PIN_SMS_AUTH): the code
 * (vcode) sent to the account's phone is exchanged with the app token and the confirmation id
 * for the next step of the PIN's restore.
 */
public class ForgotPinSmsCodePresenter extends BaseSmsCodePresenter<AuthView> {

    /**
     * The same grant type goes with both the code exchange and the resend request.
     */
    private static final String GRANT_TYPE_MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";

    private final AuthApi authApi;
    private final AuthCredentials credentials;

    public ForgotPinSmsCodePresenter(AuthApi authApi, AuthCredentials credentials) {
        this.authApi = authApi;
        this.credentials = credentials;
    }

    @Override
    public String getLoginValue() {
        return credentials.getLogin();
    }

    @Override
    public void requestCode() {
        mView.showProgress();
        addSubscription(authApi.tokenWithVcode(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                        credentials.getAppToken(), credentials.confirmationId, mView.getEnteredCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tokenResponse -> {
                    credentials.setTokenResponse(tokenResponse);
                    mView.hideProgress();
                    mView.onResult(AuthStateHelper.resolveAuthState(tokenResponse));
                }, e -> {
                    mView.hideProgress();
                    // A failure that carries no auth error gives null here and falls to the
                    // generic branch.
                    AuthError error = AuthError.extractAuthError(e);
                    if (error != null && (AuthError.CODE_602.equals(error.getCode()) || AuthError.CODE_706.equals(error.getCode()))) {
                        showRetryableError(error);
                    } else {
                        mView.showError(e);
                        // The entered code is cleared only here, so the user types a new one after
                        // a non-retryable failure.
                        mView.setCode("");
                    }
                }));
    }

    @Override
    protected Observable<TokenResponse> createResendRequest() {
        return authApi.tokenResendCode(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                credentials.getAppToken(), credentials.confirmationId, "true");
    }

    @Override
    protected void onCodeResent(TokenResponse tokenResponse) {
        // The resend answer replaces the stored token response.
        credentials.setTokenResponse(tokenResponse);
    }

    @Override
    protected void showRetryableError(Exception e) {
        // The confirmation's action is resend, and its text is the error's message.
        mView.showConfirmation(this::resend, e.getMessage());
    }
}
