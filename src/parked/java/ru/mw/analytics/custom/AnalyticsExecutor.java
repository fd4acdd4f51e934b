package ru.mw.analytics.custom;

import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AnalyticsExecutor {
    public void execute(Runnable action) {
        Observable
                .ˋ(() -> action)
                .ˎ(Schedulers.ˏ())
                .ˊ(r -> {
                    Runnable run = (Runnable) r;
                    run.run();
                }, error -> Utils.logException(error));
    }
}
