/*
 * A Dagger factory that creates a ProvidersListPresenter from a catalogue API and an auth session,
 * then fills its logger, scheduler, account provider and context provider. The scope metadata
 * names the activity scope, but this class keeps no instance of its own: each get() builds a fresh
 * presenter, so any reuse within an activity is up to the component that holds the factory.
 */
package ru.mw.providerslist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import javax.inject.Provider;
import jalremex.BasePresenterMembersInjector;
import providers.list.ProvidersCatalogueApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityScopedFactory implements Factory<ProvidersListPresenter> {
    /**
     * Each provider field is read once per get(), so every presenter receives whatever its
     * provider returns at that moment.
     */
    private final Provider<ProvidersCatalogueApi> dataSourceProvider;

    private final Provider<AuthSession> userProvider;

    private final Provider<Logger2> eventsProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> analyticsProvider;

    public ActivityScopedFactory(Provider<ProvidersCatalogueApi> dataSourceProvider, Provider<AuthSession> userProvider, Provider<Logger2> eventsProvider, Provider<Scheduler> schedulerProvider, Provider<AccountProvider> routerProvider, Provider<ContextProvider> analyticsProvider) {

        this.dataSourceProvider =  dataSourceProvider;
        this.userProvider =  userProvider;
        this.eventsProvider =  eventsProvider;
        this.schedulerProvider =  schedulerProvider;
        this.routerProvider =  routerProvider;
        this.analyticsProvider =  analyticsProvider;
    }

    @Override
    public ProvidersListPresenter get() {
        // Constructor arguments come first; the four members are set after construction, in the
        // same order as ProvidersListMembersInjector.
        ProvidersListPresenter instance = newInstance(dataSourceProvider.get(), userProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, eventsProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, analyticsProvider.get());
        return instance;
    }

    public static ActivityScopedFactory create(Provider<ProvidersCatalogueApi> dataSourceProvider, Provider<AuthSession> userProvider, Provider<Logger2> eventsProvider, Provider<Scheduler> schedulerProvider, Provider<AccountProvider> routerProvider, Provider<ContextProvider> analyticsProvider) {
        return new ActivityScopedFactory(dataSourceProvider, userProvider, eventsProvider, schedulerProvider, routerProvider, analyticsProvider);
    }

    /**
     * Builds the presenter without member injection; a caller using this directly must set the
     * logger, scheduler and providers itself.
     */
    public static ProvidersListPresenter newInstance(ProvidersCatalogueApi source, AuthSession user) {
        return new ProvidersListPresenter(source, user);
    }
}
