/*
 * Runs a given Runnable asynchronously on RxJava's io scheduler and returns to the caller at once;
 * errors reaching the subscriber go to Utils.logException instead of the caller.
 */
package ru.mw.analytics.custom;

import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AnalyticsExecutor {
    public void execute(Runnable action) {
        Observable
                .fromCallable(() -> action)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                    Runnable run = (Runnable) r;
                    run.run();
                }, error -> Utils.logException(error));
    }
}
