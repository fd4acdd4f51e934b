/*
 * Sets the logger, scheduler, account provider and context provider on a ProvidersListPresenter
 * that has already been constructed. It runs the same four steps in the same order as
 * ActivityScopedFactory.get(), and each call reads fresh values from the providers.
 */
package ru.mw.providerslist;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import javax.inject.Provider;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class ProvidersListMembersInjector implements MembersInjector<ProvidersListPresenter> {
    private final Provider<Logger2> eventsProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> analyticsProvider;

    public ProvidersListMembersInjector(Provider<Logger2> eventsProvider, Provider<Scheduler> schedulerProvider, Provider<AccountProvider> routerProvider, Provider<ContextProvider> analyticsProvider) {

        this.eventsProvider =  eventsProvider;
        this.schedulerProvider =  schedulerProvider;
        this.routerProvider =  routerProvider;
        this.analyticsProvider =  analyticsProvider;
    }

    /**
     * Overwrites any values already in these members on the given instance; the instance must not
     * be null, since each injector receives it directly.
     */
    @Override
    public void injectMembers(ProvidersListPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, eventsProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, analyticsProvider.get());
    }

    /**
     * Returns a new injector on every call, wrapping the four given providers.
     */
    public static MembersInjector<ProvidersListPresenter> create(Provider<Logger2> eventsProvider, Provider<Scheduler> schedulerProvider, Provider<AccountProvider> routerProvider, Provider<ContextProvider> analyticsProvider) {
        return new ProvidersListMembersInjector(eventsProvider, schedulerProvider, routerProvider, analyticsProvider);
    }
}
