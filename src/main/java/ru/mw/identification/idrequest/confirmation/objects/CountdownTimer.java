/*
 * Runs a once-per-second countdown of 120 seconds and reports progress through a PublishSubject
 * that callers get from getEvents. Each tick sends an ErrorEvent carrying the remaining seconds,
 * and the final tick sends ShowSmsLinkEvent and clears the ready flag. While ready is false, start
 * skips the countdown and sends ShowSmsLinkEvent at once. reset sets ready again so the next start
 * runs a new countdown.
 */
package ru.mw.identification.idrequest.confirmation.objects;

import events.ShowSmsLinkEvent;
import events.ErrorEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class CountdownTimer {
    private static final int TIMEOUT_SECONDS = 120;
    private Observable<Long> ticker;
    private PublishSubject events;
    /**
     * True until a countdown reaches its last tick, and set back only by reset.
     */
    boolean ready = true;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void start() {
        if (ticker == null) {
            // take(TIMEOUT_SECONDS + 1) yields 121 ticks, with values 0 through 120, so the last
            // tick equals TIMEOUT_SECONDS.
            ticker = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .take(TIMEOUT_SECONDS + 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .publish();
        }
        if (ready) {
            // Unsubscribes the observer of any earlier start before adding the new one.
            subscriptions.clear();
            subscriptions.add(ticker.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {}

                @Override
                public void onNext(Long aLong) {
                    // Emits the remaining seconds on each tick until the timeout elapses
                    if (aLong >= TIMEOUT_SECONDS) {
                        events.onNext(new ShowSmsLinkEvent());
                        ready = false;
                    } else {
                        // For example, tick 30 sends "90"; ticks 0 to 119 send "120" down to "1".
                        events.onNext(new ErrorEvent(String.valueOf(TIMEOUT_SECONDS - aLong)));
                    }
                }
            }));
            ((ConnectableObservable) ticker).connect();
        } else {
            events.onNext(new ShowSmsLinkEvent());
        }
    }

    {
        // Runs before the constructor body, so the subject exists as soon as an instance is built,
        // before any caller of getEvents subscribes.
        events = PublishSubject.create();
    }

    public Observable getEvents() {
        return events;
    }

    public CountdownTimer() {
    }

    public void reset() {
        ready = true;
    }
}
