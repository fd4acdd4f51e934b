/*
 * Writes the four post-construction dependencies into a PelneLinHostPresenter that already exists,
 * and fetches each one from its provider at the moment injectMembers runs. It repeats the member
 * steps of the factory's get without constructing anything, which suits a presenter built through
 * newInstance.
 */
package ru.mw.pelnelin.host.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * Fills only the four injected members of an already constructed PelneLinHostPresenter, and leaves
 * its constructor dependencies alone. Keep this in step with PelneLinHostPresenterFactory.get.
 */
@DaggerGenerated
@QualifierMetadata
public final class PelneLinHostPresenterMembersInjector implements MembersInjector<PelneLinHostPresenter> {
    private final Provider2<Logger2> eventBusProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> navigatorProvider;

    private final Provider2<ContextProvider> routerProvider;

    /**
     * Captures the four providers in the order injectMembers uses them, and none is resolved yet.
     */
    public PelneLinHostPresenterMembersInjector(Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.schedulerProvider = schedulerProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
    }

    /**
     * Every call asks all four providers again, so two calls on one presenter can write different
     * objects if the providers return new ones. An exception from any provider stops the steps
     * after it.
     */
    @Override
    public void injectMembers(PelneLinHostPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, this.eventBusProvider.get());
        MviInjector.injectScheduler(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.navigatorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.routerProvider.get());
    }

    /**
     * Returns the injector as a MembersInjector and hides the concrete type.
     */
    public static MembersInjector<PelneLinHostPresenter> create(Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        return new PelneLinHostPresenterMembersInjector(eventBusProvider, schedulerProvider, navigatorProvider, routerProvider);
    }
}
