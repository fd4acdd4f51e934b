/*
 * Runs a "resend code" request and then a 60-second countdown before the view may offer resending
 * again. Subclasses supply the request and handle its result and errors. resend() starts the
 * request on an IO thread and handles the response on the Android main thread. On success it
 * re-arms and starts the countdown before handing the response to the subclass. The countdown
 * shares one published one-second ticker, and the countdownEnabled flag decides whether ticks are
 * shown or resend is enabled at once.
 */
package ru.mw.authentication.presenters;

import java.util.concurrent.TimeUnit;

import jalremex.BasePresenter;

import ru.mw.authentication.network.model.AuthResponse;
import ru.mw.authentication.view.ResendView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public abstract class ResendCounterPresenter<T extends ResendView> extends BasePresenter<T> {

    /**
     * Set to true by the constructor and after each successful resend, and cleared when the
     * countdown reaches its end. startCountdown reads it to choose between showing ticks and
     * enabling resend straight away.
     */
    Boolean countdownEnabled;
    /**
     * Built lazily on the first startCountdown call and kept for reuse afterwards. publish() makes
     * it connectable, so ticking starts only when connect() is called.
     */
    Observable<Long> timer;
    /**
     * Holds the in-flight resend request; a new request is started only while this is null or
     * already unsubscribed.
     */
    protected Subscription subscription;

    public ResendCounterPresenter() {
        enableCountdown();
    }

    protected abstract Observable<AuthResponse> getResendRequest();

    protected abstract void onResendSuccess(AuthResponse authResponse);

    protected abstract void onRequestError(Exception e);

    public void resend() {
        // This guard keeps a second tap from starting an overlapping request while one is still
        // pending.
        if (null == subscription || subscription.isUnsubscribed()) {
            if (null != subscription) subscription = null;
            mView.showProgress();
            subscription = getResendRequest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(liftToViewDependant())
                    .subscribe(new Observer<AuthResponse>() {
                        @Override
                        public void onNext(AuthResponse authResponse) {
                            handleResponse(authResponse);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the progress is hidden and the error is shown, but no
                            // countdown is started, so the user can retry.
                            mView.hideProgress();
                            mView.showFailure(e);
                        }

                        // The order matters here: the flag is re-armed before startCountdown so
                        // the ticks are displayed, and the subclass hook runs last.
                        public void handleResponse(AuthResponse val) {
                            mView.hideProgress();
                            enableCountdown();
                            startCountdown();
                            onResendSuccess(val);
                        }
                    });
        }
    }

    public void enableCountdown() {
        countdownEnabled = true;
    }

    public void startCountdown() {
        // Shared one-second ticker: 61 ticks count down 60 seconds before resending is allowed again
        if (null == timer) {
            timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .observeOn(AndroidSchedulers.mainThread())
                    .publish();
        }
        // When the countdown is armed, the presenter subscribes to the ticks and then connects the
        // shared ticker.
        if (countdownEnabled) {
            getCompositeSubscription().add(timer
                    .lift(liftToViewDependant())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            handleTick(aLong);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        public void handleTick(Long val) {
                            // Interval emits 0 at once and then one value per second. Value 0
                            // shows "60" and value 59 shows "1". Value 60 is the 61st tick, after
                            // 60 seconds: it enables resend and clears the flag, and take(61) then
                            // completes the stream.
                            if (val >= 60) {
                                if (null != mView) mView.enableResend();
                                countdownEnabled = false;
                            } else {
                                if (null != mView)
                                    mView.showResendResult(Long.toString(60 - val));
                            }
                        }
                    }));
            ((ConnectableObservable) timer).connect();
        } else {
            // Reached when the countdown has already run out, so resend is offered immediately.
            mView.enableResend();
        }
    }
}
