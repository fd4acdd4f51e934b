/*
 * Fills the injected members of an ExchangeRatePresenter that has already been constructed.
 * injectMembers takes one value from each of four providers and writes them through the static
 * helpers of BasePresenterMembersInjector, MviInjector and MviPresenterInjector, in the same order
 * as ExchangeRatePresenterFactory.get. The repository is not handled here because it is a
 * constructor argument, not an injected member.
 */
package ru.mw.exchangeRate.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.MembersInjector;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class ExchangeRatePresenterMembersInjector implements MembersInjector<ExchangeRatePresenter> {
    private final Provider2<Logger2> analyticsProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> sessionProvider;

    private final Provider2<ContextProvider> resourceProvider;

    public ExchangeRatePresenterMembersInjector(Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> sessionProvider, Provider2<ContextProvider> resourceProvider) {
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.sessionProvider = sessionProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void injectMembers(ExchangeRatePresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, sessionProvider.get());
        MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
    }

    /**
     * Returned as the MembersInjector interface, so callers depend only on injectMembers.
     */
    public static MembersInjector<ExchangeRatePresenter> create(Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> sessionProvider, Provider2<ContextProvider> resourceProvider) {
        return new ExchangeRatePresenterMembersInjector(analyticsProvider, schedulerProvider, sessionProvider, resourceProvider);
    }
}
