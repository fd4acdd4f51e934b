/*
 * Sets the four injectable members of an already constructed DefaultBankPresenter: logger,
 * scheduler, account provider and context provider. Each value is fetched fresh from its provider
 * on every injectMembers call. The steps match those DefaultBankPresenterFactory.get() runs after
 * construction.
 */
package ru.mw.sbp.defaultBank.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DefaultBankPresenterMembersInjector implements MembersInjector<DefaultBankPresenter> {
    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> mviProvider;

    /**
     * Supplies the ContextProvider, which injectMembers sets last.
     */
    private final Provider2<ContextProvider> sessionProvider;

    public DefaultBankPresenterMembersInjector(Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> sessionProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.mviProvider = mviProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public void injectMembers(DefaultBankPresenter instance) {
        // The order is logger, scheduler, account provider, then context provider. A provider that
        // throws stops the sequence and leaves the later members unset.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, mviProvider.get());
        MviPresenterInjector.injectContextProvider(instance, sessionProvider.get());
    }

    /**
     * Returns the injector typed as the MembersInjector interface; the providers are stored here,
     * not called.
     */
    public static MembersInjector<DefaultBankPresenter> create(Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> sessionProvider) {
        return new DefaultBankPresenterMembersInjector(lifecycleProvider, schedulerProvider, mviProvider, sessionProvider);
    }
}
