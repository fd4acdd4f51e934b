package ru.mw.mvi;

import io.reactivex.Scheduler;

/**
 * Sets the scheduler of an MVI presenter, as the generated factories and members injectors call
 * it (under both names) with the provided Scheduler.
 */
public final class MviInjector {

    private MviInjector() {
    }

    public static void injectScheduler(MviPresenter<?, ?> instance, Scheduler scheduler) {
        instance.setLifecycle(scheduler);
    }

    public static void injectModelSource(MviPresenter<?, ?> instance, Scheduler scheduler) {
        instance.setLifecycle(scheduler);
    }
}
