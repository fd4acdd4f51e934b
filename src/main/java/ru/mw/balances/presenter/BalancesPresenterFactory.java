/*
 * Builds a new balances BalancesPresenter tagged with the activity scope and fills its injected
 * members right after construction. get first creates the presenter with a no-argument
 * constructor. It then pulls one value from each of five providers and writes it in through the
 * base-presenter, MVI and presenter-specific injectors. The order matches
 * BalancesPresenterMembersInjector.injectMembers, so both paths leave a presenter in the same
 * state.
 */
package ru.mw.balances.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class BalancesPresenterFactory implements Factory<BalancesPresenter> {
    /**
     * The names do not match the types: balanceProvider gives the Logger2, faqProvider the Scheduler
     * for injectScheduler, mviProvider the AccountProvider, mviStateProvider the ContextProvider.
     */
    private final Provider2<Logger2> balanceProvider;
    private final Provider2<Scheduler> faqProvider;
    private final Provider2<AccountProvider> mviProvider;
    private final Provider2<ContextProvider> mviStateProvider;
    private final Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider;

    public BalancesPresenterFactory(Provider2<Logger2> balanceProvider, Provider2<Scheduler> faqProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> mviStateProvider, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        this.balanceProvider = balanceProvider;
        this.faqProvider = faqProvider;
        this.mviProvider = mviProvider;
        this.mviStateProvider = mviStateProvider;
        this.storageProvider = storageProvider;
    }

    public static BalancesPresenterFactory create(Provider2<Logger2> balanceProvider, Provider2<Scheduler> faqProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> mviStateProvider, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        return new BalancesPresenterFactory(balanceProvider, faqProvider, mviProvider, mviStateProvider, storageProvider);
    }

    @Override
    public BalancesPresenter get() {
        // The factory keeps no presenter, so each call returns a fresh one; sharing one per
        // activity is left to the scope declared on the class.
        BalancesPresenter balancesPresenter = newPresenter();
        // Members are set on the already constructed object, so the constructor cannot rely on any
        // of them. The storage presenter from balancesV2.storage is written last.
        BasePresenterMembersInjector.injectMLogger(balancesPresenter, this.balanceProvider.get());
        MviInjector.injectScheduler(balancesPresenter, this.faqProvider.get());
        MviPresenterInjector.injectAccountProvider(balancesPresenter, this.mviProvider.get());
        MviPresenterInjector.injectContextProvider(balancesPresenter, this.mviStateProvider.get());
        BalancesPresenterMembersInjector.injectBalanceStorage(balancesPresenter, this.storageProvider.get());
        return balancesPresenter;
    }

    /**
     * newPresenter leaves every injected member unset; run BalancesPresenterMembersInjector on its
     * result before the presenter is used.
     */
    public static BalancesPresenter newPresenter() {
        return new BalancesPresenter();
    }
}
