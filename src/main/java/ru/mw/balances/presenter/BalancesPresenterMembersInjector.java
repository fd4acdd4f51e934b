/*
 * Fills the injected members of an existing balances BalancesPresenter from five providers.
 * injectMembers pulls one value from each provider per call and writes them through the
 * base-presenter, MVI and MVI-presenter injectors before setting balanceStorage itself. The static
 * injectBalanceStorage writes that field directly and is also called by BalancesPresenterFactory,
 * which runs the same sequence right after constructing a presenter.
 */
package ru.mw.balances.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.MembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class BalancesPresenterMembersInjector implements MembersInjector<BalancesPresenter> {
    /**
     * Field names do not follow their types: balanceProvider supplies the Logger2, faqProvider the
     * Scheduler, mviProvider the AccountProvider and mviStateProvider the ContextProvider.
     */
    private final Provider2<Logger2> balanceProvider;
    private final Provider2<Scheduler> faqProvider;
    private final Provider2<AccountProvider> mviProvider;
    private final Provider2<ContextProvider> mviStateProvider;
    private final Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider;

    public BalancesPresenterMembersInjector(Provider2<Logger2> balanceProvider, Provider2<Scheduler> faqProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> mviStateProvider, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        this.balanceProvider = balanceProvider;
        this.faqProvider = faqProvider;
        this.mviProvider = mviProvider;
        this.mviStateProvider = mviStateProvider;
        this.storageProvider = storageProvider;
    }

    public static MembersInjector<BalancesPresenter> create(Provider2<Logger2> balanceProvider, Provider2<Scheduler> faqProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> mviStateProvider, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        return new BalancesPresenterMembersInjector(balanceProvider, faqProvider, mviProvider, mviStateProvider, storageProvider);
    }

    @Override
    public void injectMembers(BalancesPresenter balancesPresenter) {
        // Calling injectMembers twice on one presenter overwrites every member with a freshly
        // provided value.
        BasePresenterMembersInjector.injectMLogger(balancesPresenter, this.balanceProvider.get());
        MviInjector.injectScheduler(balancesPresenter, this.faqProvider.get());
        MviPresenterInjector.injectAccountProvider(balancesPresenter, this.mviProvider.get());
        MviPresenterInjector.injectContextProvider(balancesPresenter, this.mviStateProvider.get());
        injectBalanceStorage(balancesPresenter, this.storageProvider.get());
    }

    @InjectedFieldSignature("ru.mw.balances.presenter.BalancesPresenter.balanceStorage")
    public static void injectBalanceStorage(BalancesPresenter balancesPresenter, ru.mw.balancesV2.storage.BalancesPresenter balancesPresenterStorage) {
        balancesPresenter.balanceStorage = balancesPresenterStorage;
    }
}
