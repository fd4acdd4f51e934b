/*
 * Dagger members injector that fills the injectable fields of a BonusShowcasePresenter that has
 * already been constructed. injectMembers writes the logger, scheduler, account provider and
 * context provider through helper injectors for the presenter's base types, in the same order as
 * BonusShowcasePresenterFactory.get.
 */
package ru.mw.bonusShowcase.presenter;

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
public final class BonusShowcasePresenterMembersInjector implements MembersInjector<BonusShowcasePresenter> {
    /**
     * Supplies the Logger2 handed to the base presenter's logger injector; every provider is read
     * once per injectMembers call.
     */
    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> interactorProvider;

    private final Provider2<ContextProvider> routerProvider;

    public BonusShowcasePresenterMembersInjector(
            Provider2<Logger2> lifecycleProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> interactorProvider,
            Provider2<ContextProvider> routerProvider
    ) {
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public void injectMembers(BonusShowcasePresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
    }

    /**
     * Returns the MembersInjector interface type, so callers depend on that interface rather than
     * on this class.
     */
    public static MembersInjector<BonusShowcasePresenter> create(
            Provider2<Logger2> lifecycleProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> interactorProvider,
            Provider2<ContextProvider> routerProvider
    ) {
        return new BonusShowcasePresenterMembersInjector(lifecycleProvider, schedulerProvider, interactorProvider, routerProvider);
    }
}
