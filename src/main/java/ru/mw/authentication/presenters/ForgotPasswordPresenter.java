/*
 * Sends a one-time code to the login the first time the screen resumes, then confirms the code the
 * user enters and passes the step it leads to back to the view. All three requests go through
 * send, which shows progress, runs the call on the io scheduler, answers on the main thread and
 * hides progress whether the call succeeds or fails. Each answer is stored in the shared
 * credentials. After a code is sent or resent, a one-second ticker counts 60 seconds down before
 * the view shows the resend link.
 */
package ru.mw.authentication.presenters;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.auth.TokenResponse;
import jalremex.BasePresenter;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import views.ForgotPasswordView;

/**
 * The forgotten password (ForgotPasswordActivity): when the screen first shows, the server sends a
 * code to the login; the entered code is then confirmed and the step it leads to opens. A new
 * code may be asked for once a minute.
 */
public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

    private static final long RESEND_TIMEOUT_SECONDS = 60;

    private final AuthApi authApi;
    private final AuthCredentials credentials;
    /**
     * Set before the first request so a later resume does not send another code; it is never
     * reset, so only resendCode sends again.
     */
    private boolean codeRequested;

    public ForgotPasswordPresenter(AuthApi authApi, AuthCredentials credentials) {
        this.authApi = authApi;
        this.credentials = credentials;
    }

    public AuthCredentials getCredentials() {
        return credentials;
    }

    public String getLogin() {
        return credentials.getLogin();
    }

    /** The first time the screen shows, the code is sent. */
    public void onResumed() {
        if (!codeRequested) {
            codeRequested = true;
            send(authApi.authorizeForgotPassword("code", getLogin(), AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                    "true", credentials.confirmationId), this::onCodeSent);
        }
    }

    public void resendCode() {
        send(authApi.authorizeResendCode("code", getLogin(), AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                "true", credentials.confirmationId), this::onCodeSent);
    }

    public void verifyCode() {
        send(authApi.authorizeVcodeConfirmation("code", getLogin(), AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                mView.getEnteredCode(), credentials.confirmationId), tokenResponse -> {
            // The token answer is stored before the next state is resolved, so later screens
            // reading these credentials see it.
            credentials.setTokenResponse(tokenResponse);
            mView.onAuthResult(AuthStateHelper.resolveUnauthState(tokenResponse));
        });
    }

    private void send(Observable<TokenResponse> request, Action1<TokenResponse> onAnswer) {
        mView.showProgress();
        addSubscription(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tokenResponse -> {
                    // Progress is hidden on the success path and on the error path, so the
                    // indicator never stays up after an answer.
                    mView.hideProgress();
                    onAnswer.call(tokenResponse);
                }, e -> {
                    mView.hideProgress();
                    mView.onError(e);
                }));
    }

    private void onCodeSent(TokenResponse tokenResponse) {
        credentials.setTokenResponse(tokenResponse);
        // The ticker emits 0 at once, then one value a second, and take keeps 61 of them (0 to
        // 60). For example, tick 0 leaves 60 and shows "1:00", tick 15 leaves 45 and shows "0:45",
        // and tick 60 leaves 0 and shows the link before the stream completes.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) RESEND_TIMEOUT_SECONDS + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tick -> {
                    long left = RESEND_TIMEOUT_SECONDS - tick;
                    if (left > 0) {
                        // Whole minutes, then seconds padded to two digits: 5 seconds left gives
                        // "0:05".
                        mView.showResendCountdown(String.format(Locale.getDefault(), "%d:%02d", left / 60, left % 60));
                    } else {
                        mView.showResendLink();
                    }
                }));
    }
}
