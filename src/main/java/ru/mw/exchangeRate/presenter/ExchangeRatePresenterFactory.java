/*
 * Produces ExchangeRatePresenter objects in two stages. First the presenter is constructed with an
 * ExchangeRateRepository. Then a Logger2, a Scheduler, an AccountProvider and a ContextProvider
 * are set through the static injectors of the presenter's base types. Each of the five providers
 * is queried once per get() call. The same four injections also appear in
 * ExchangeRatePresenterMembersInjector, so a change to the presenter's injected members has to be
 * made in both places.
 */
package ru.mw.exchangeRate.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import exchangerate.ExchangeRateRepository;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ExchangeRatePresenterFactory implements Factory<ExchangeRatePresenter> {
    private final Provider2<ExchangeRateRepository> apiProvider;

    private final Provider2<Logger2> analyticsProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> sessionProvider;

    private final Provider2<ContextProvider> resourceProvider;

    public ExchangeRatePresenterFactory(Provider2<ExchangeRateRepository> apiProvider, Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> sessionProvider, Provider2<ContextProvider> resourceProvider) {
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public ExchangeRatePresenter get() {
        // The repository is the only constructor argument; every other dependency is set on the
        // finished object by the calls that follow.
        ExchangeRatePresenter instance = newInstance(apiProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, sessionProvider.get());
        MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
        return instance;
    }

    public static ExchangeRatePresenterFactory create(Provider2<ExchangeRateRepository> apiProvider, Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> sessionProvider, Provider2<ContextProvider> resourceProvider) {
        return new ExchangeRatePresenterFactory(apiProvider, analyticsProvider, schedulerProvider, sessionProvider, resourceProvider);
    }

    /**
     * Only runs the constructor, so a presenter obtained this way has none of the four injected
     * members set by this method.
     */
    public static ExchangeRatePresenter newInstance(ExchangeRateRepository api) {
        return new ExchangeRatePresenter(api);
    }
}
