/*
 * Injects the logger, scheduler, account provider and context provider into an AlsaNorPresenter
 * that was created elsewhere, for example through AuthPresenterFactory.newInstance. Each
 * injectMembers call reads all four providers once, in the order that factory uses.
 */
package ru.mw.pelnelin.auth.presenter;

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
 * Fills only the four injected members of an already constructed AlsaNorPresenter, and leaves
 * its constructor dependencies alone. Keep this in step with AuthPresenterFactory.get, which runs
 * the same steps.
 */
@DaggerGenerated
@QualifierMetadata
public final class AuthPresenterMembersInjector implements MembersInjector<AlsaNorPresenter> {
    private final Provider2<Logger2> eventBusProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> navigatorProvider;

    private final Provider2<ContextProvider> routerProvider;

    /**
     * Keeps the providers unresolved, and nothing is fetched until injectMembers runs.
     */
    public AuthPresenterMembersInjector(Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.schedulerProvider = schedulerProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
    }

    /**
     * Calling this again on the same presenter asks every provider again and runs all four helpers
     * a second time with whatever they now return. A throwing provider stops the steps after it.
     */
    @Override
    public void injectMembers(AlsaNorPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, this.eventBusProvider.get());
        MviInjector.injectScheduler(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.navigatorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.routerProvider.get());
    }

    /**
     * Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
     */
    public static MembersInjector<AlsaNorPresenter> create(Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        return new AuthPresenterMembersInjector(eventBusProvider, schedulerProvider, navigatorProvider, routerProvider);
    }
}
