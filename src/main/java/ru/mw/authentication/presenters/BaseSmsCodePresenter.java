package ru.mw.authentication.presenters;

import app.auth.TokenResponse;
import authview.AuthView;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the sign-in's SMS code steps: a new code is asked for with the step's resend request,
 * after which the resend waits out the timeout again. V is the step's own view.
 */
public abstract class BaseSmsCodePresenter<V extends AuthView> extends CodeConfirmationPresenter {

    private static final long RESEND_TIMEOUT_SECONDS = 60;

    protected abstract Observable<TokenResponse> createResendRequest();

    protected abstract void onCodeResent(TokenResponse tokenResponse);

    protected abstract void showRetryableError(Exception e);

    @Override
    public long getTimeout() {
        return RESEND_TIMEOUT_SECONDS;
    }

    @Override
    public void resend() {
        mView.showProgress();
        addSubscription(createResendRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tokenResponse -> {
                    mView.hideProgress();
                    onCodeResent(tokenResponse);
                    startTimer(getTimeout());
                }, e -> {
                    mView.hideProgress();
                    mView.showError(e);
                }));
    }
}
