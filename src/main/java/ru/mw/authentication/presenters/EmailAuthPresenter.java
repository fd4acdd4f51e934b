package ru.mw.authentication.presenters;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.auth.TokenResponse;
import jalremex.BasePresenter;
import ru.mw.R;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import views.EmailAuthView;

/**
 * The e-mail code step (ENTER_EMAIL, FORGOT_PIN_EMAIL_AUTH): the code (ecode) sent to the user's
 * e-mail is exchanged for the next step. With an app token (a forgotten PIN) it goes to the token
 * endpoint, else to the authorization of the login. A new code may be asked for once a minute.
 */
public class EmailAuthPresenter extends BasePresenter<EmailAuthView> {

    private static final String GRANT_TYPE_MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";
    private static final long RESEND_TIMEOUT_SECONDS = 60;

    public AuthCredentials mAuthCredentials;
    public AuthApi mAuthApi;

    private String email;
    private boolean countdownStarted;

    /** The e-mail set on the screen, else the masked one that the last step sent the code to. */
    public String getEmail() {
        return !TextUtils.isEmpty(email) || mAuthCredentials == null ? email : mAuthCredentials.emailMask;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailEmpty() {
        return TextUtils.isEmpty(getEmail());
    }

    private boolean hasAppToken() {
        return !TextUtils.isEmpty(mAuthCredentials.getAppToken());
    }

    public void submitConfirmation() {
        mView.showProgress();
        Observable<TokenResponse> request = hasAppToken()
                ? mAuthApi.tokenWithEcode(GRANT_TYPE_MOBILE_PIN, mAuthCredentials.getAppToken(), AuthApi.CLIENT_ID,
                        AuthApi.CLIENT_SECRET, mView.getEnteredCode(), mAuthCredentials.confirmationId)
                : mAuthApi.authorizeWithEcode("code", mAuthCredentials.getLogin(), AuthApi.CLIENT_ID,
                        AuthApi.CLIENT_SECRET, mView.getEnteredCode(), mAuthCredentials.confirmationId);
        boolean appTokenFlow = hasAppToken();
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tokenResponse -> {
                    mAuthCredentials.setTokenResponse(tokenResponse);
                    mView.hideProgress();
                    mView.onAuthResult(appTokenFlow ? AuthStateHelper.resolveAuthState(tokenResponse)
                            : AuthStateHelper.resolveUnauthState(tokenResponse));
                }, e -> {
                    mView.hideProgress();
                    mView.onError(e);
                }));
    }

    public void resendCode() {
        mView.showProgress();
        Observable<TokenResponse> request = hasAppToken()
                ? mAuthApi.tokenResendConfirmation(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                        mAuthCredentials.getAppToken(), mAuthCredentials.confirmationId, "true")
                : mAuthApi.authorizeResendCode("code", mAuthCredentials.getLogin(), AuthApi.CLIENT_ID,
                        AuthApi.CLIENT_SECRET, "true", mAuthCredentials.confirmationId);
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tokenResponse -> {
                    mAuthCredentials.setTokenResponse(tokenResponse);
                    mView.hideProgress();
                    startCountdown();
                }, e -> {
                    mView.hideProgress();
                    mView.onError(e);
                }));
    }

    /** The first time the screen shows, the wait for a new code starts. */
    public void onResumed() {
        if (!countdownStarted) {
            countdownStarted = true;
            startCountdown();
        }
    }

    /** No access to the e-mail: the user signs in with the password instead (ForgotEmailStepActivity). */
    public void onHelpClicked() {
        mView.openForgotPassword();
    }

    public void showEmailInfo(Context context) {
        mView.showEmailInfo(context.getString(R.string.authEmailInfo, getEmail()));
    }

    private void startCountdown() {
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) RESEND_TIMEOUT_SECONDS + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tick -> {
                    long left = RESEND_TIMEOUT_SECONDS - tick;
                    if (left > 0) {
                        mView.showResendCountdown(String.format(Locale.getDefault(), "%d:%02d", left / 60, left % 60));
                    } else {
                        mView.showResendLink();
                    }
                }));
    }
}
