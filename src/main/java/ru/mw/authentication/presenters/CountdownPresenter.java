/*
 * Runs a request for a token and, once a response arrives, drives a 120-second on-screen countdown
 * for a CountdownView. load() subscribes to the subclass's createObservable() on an I/O thread
 * and, on success, resets the timer state, restarts the countdown from zero and passes the
 * response to onLoaded(). The countdown is a published one-second interval offset by a start
 * second. Each tick updates elapsedSeconds and the view, and the final tick clears running. A
 * fresh countdown needs resetState() before startTimer(), because resetState drops the old stream
 * and turns running back on.
 */
package ru.mw.authentication.presenters;

import java.util.concurrent.TimeUnit;

import jalremex.BasePresenter;

import app.auth.TokenResponse;

import ru.mw.authentication.presenters.CountdownView;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public abstract class CountdownPresenter<T extends CountdownView> extends BasePresenter<T> {

    /**
     * Upper bound in seconds. A tick at or above it ends the countdown, and below it the view
     * shows MAX_SECONDS minus the tick.
     */
    private static final int MAX_SECONDS = 120;
    /**
     * The load request in flight. load() starts a new one only when this is null or unsubscribed,
     * and both load callbacks unsubscribe it so the next load() can run.
     */
    protected Subscription subscription;

    /**
     * Assigned from publish() in startTimer, so it is a ConnectableObservable that emits nothing
     * until it is connected. Null makes the next startTimer build a new stream.
     */
    Observable<Long> tick;
    /**
     * Cleared by the tick that reaches MAX_SECONDS. While it is false, startTimer only reports the
     * countdown as finished, until resetState sets it back to true.
     */
    Boolean running;
    private long elapsedSeconds = 0;
    /**
     * Connection returned by connect(). Unsubscribing it stops the shared interval for every
     * observer.
     */
    private Subscription tickConnection;

    public CountdownPresenter() {
        resetState();
    }

    /**
     * Cuts the live connection, turns running back on and drops the tick stream, so the next
     * startTimer builds a fresh interval.
     */
    public void resetState() {
        if (tickConnection != null) {
            tickConnection.unsubscribe();
        }
        running = true;
        tick = null;
    }

    public void load() {
        if (subscription == null || subscription.isUnsubscribed()) {
            if (subscription != null) {
                subscription = null;
            }
            mView.showProgress();
            subscription = createObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(liftToViewDependant())
                    .subscribe(new Observer<TokenResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideProgress();
                            mView.showError(e);
                            subscription.unsubscribe();
                        }

                        @Override
                        public void onNext(TokenResponse tokenResponse) {
                            mView.hideProgress();
                            // Must run before restartTimer. Without it, a finished countdown
                            // (running false) would only report finished, and a live tick stream
                            // built for an older start would be reused instead of counting from
                            // zero.
                            resetState();
                            restartTimer();
                            onLoaded(tokenResponse);
                            subscription.unsubscribe();
                        }
                    });
        }
    }

    public void startTimer(long startTime) {
        // A start at or past the limit skips the interval. For example, startTimer(130) records
        // 130 and finishes at once.
        if (startTime >= MAX_SECONDS) {
            elapsedSeconds = startTime;
            mView.onCountdownFinished();
            return;
        }
        // Example: with startTime 100, interval values 0..20 map to 100..120 and take(21) stops
        // after 120, so the view shows 20 down to 1 before the final tick finishes. From 0,
        // take(121) gives 0..120.
        if (tick == null || (tickConnection != null && tickConnection.isUnsubscribed())) {
            tick = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .map(t -> addOffset(startTime, t))
                    .take(MAX_SECONDS - (int) startTime + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .publish();
        }
        if (running) {
            getCompositeSubscription().add(tick
                    .lift(liftToViewDependant())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                            CountdownPresenter.this.elapsedSeconds = aLong.longValue();
                            if (aLong >= MAX_SECONDS) {
                                if (mView != null) {
                                    mView.onCountdownFinished();
                                }
                                CountdownPresenter.this.running = false;
                            } else if (mView != null) {
                                // show the seconds left
                                mView.showCountdown(Long.toString(MAX_SECONDS - aLong));
                            }
                        }
                    }));
            // Connected only after the observer has subscribed, so the first tick, emitted with
            // zero delay, is not lost. The cast holds because tick was built by publish().
            tickConnection = ((ConnectableObservable) tick).connect();
            getCompositeSubscription().add(tickConnection);
        } else {
            // Reached only after an earlier countdown has ended, if resetState has not run since.
            mView.onCountdownFinished();
        }
    }


    private static Long addOffset(long offset, Long t) {
        return t + offset;
    }

    /**
     * The last tick value, or the start passed to startTimer when it was already at or past
     * MAX_SECONDS.
     */
    protected long getElapsedSeconds() {
        return elapsedSeconds;
    }

    /**
     * Called from load()'s success callback, after the countdown has restarted from zero.
     */
    protected abstract void onLoaded(TokenResponse tokenResponse);

    /**
     * Supplies the request that load() runs on Schedulers.io(). Only its first item is used,
     * because the success callback unsubscribes.
     */
    protected abstract Observable<TokenResponse> createObservable();

    protected abstract void onLoadError(Exception e);

    /**
     * Does not reset state itself. A caller that needs a fresh countdown must call resetState
     * first, as load() does.
     */
    public void restartTimer() {
        startTimer(0);
    }
}
