/*
 * Sets the four non-constructor dependencies of a settings presenter that has already been built:
 * a Logger2, a reactive Scheduler, an AccountProvider and a ContextProvider. injectMembers pulls
 * one value from each provider at call time. It passes each value to the shared base-presenter and
 * MVI injectors, in the same order SbpPresenterFactory.get() uses after construction.
 */
package ru.mw.sbp.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import dagger.MembersInjector;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class SbpPresenterMembersInjector implements MembersInjector<SbpSettingsPresenter> {
    /**
     * Supplies the Logger2 passed to the base presenter's logger injector.
     */
    private final Provider2<Logger2> lifecycleProvider;
    /**
     * Supplies the Scheduler handed to the MVI layer's injector.
     */
    private final Provider2<Scheduler> rxSchedulerProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> stateProvider;

    public SbpPresenterMembersInjector(Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> rxSchedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> stateProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.routerProvider = routerProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public void injectMembers(SbpSettingsPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, rxSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, stateProvider.get());
    }

    /**
     * Returns the injector typed as the MembersInjector interface, with arguments in constructor
     * order.
     */
    public static MembersInjector<SbpSettingsPresenter> create(Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> rxSchedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> stateProvider) {
        return new SbpPresenterMembersInjector(lifecycleProvider, rxSchedulerProvider, routerProvider, stateProvider);
    }
}
