/*
 * Injects dependencies into an already constructed BorrowMoneyPresenter. injectMembers takes one
 * value from each of five Provider2 fields and passes it to static inject methods. Four of those
 * methods belong to other injector classes. The last, injectMfoSourcesApi, is defined here as a
 * direct write to the presenter's mfoSourcesApi field. BorrowMoneyPresenterFactory calls the same
 * methods in the same order after constructing a presenter itself, so both paths set the same
 * fields.
 */
package ru.mw.borrowMoney.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import app.mfo.organizations.MfoApi;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class BorrowMoneyPresenterMembersInjector implements MembersInjector<BorrowMoneyPresenter> {
    /**
     * As in the factory, the names do not match the types: this field holds the Logger2 provider,
     * eventSourceProvider the AccountProvider and actionSourceProvider the ContextProvider.
     */
    private final Provider2<Logger2> repositoryProvider;
    private final Provider2<Scheduler> ioSchedulerProvider;
    private final Provider2<AccountProvider> eventSourceProvider;
    private final Provider2<ContextProvider> actionSourceProvider;
    private final Provider2<MfoApi> mfoSourcesApiProvider;


    public BorrowMoneyPresenterMembersInjector(Provider2<Logger2> repositoryProvider, Provider2<Scheduler> ioSchedulerProvider, Provider2<AccountProvider> eventSourceProvider, Provider2<ContextProvider> actionSourceProvider, Provider2<MfoApi> mfoSourcesApiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.actionSourceProvider = actionSourceProvider;
        this.mfoSourcesApiProvider = mfoSourcesApiProvider;
    }

    @Override
    public void injectMembers(BorrowMoneyPresenter borrowMoneyPresenter) {
        BasePresenterMembersInjector.injectMLogger(borrowMoneyPresenter, this.repositoryProvider.get());
        MviInjector.injectScheduler(borrowMoneyPresenter, this.ioSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(borrowMoneyPresenter, this.eventSourceProvider.get());
        MviPresenterInjector.injectContextProvider(borrowMoneyPresenter, this.actionSourceProvider.get());
        injectMfoSourcesApi(borrowMoneyPresenter, this.mfoSourcesApiProvider.get());
    }

    public static MembersInjector<BorrowMoneyPresenter> create(Provider2<Logger2> repositoryProvider, Provider2<Scheduler> ioSchedulerProvider, Provider2<AccountProvider> eventSourceProvider, Provider2<ContextProvider> actionSourceProvider, Provider2<MfoApi> mfoSourcesApiProvider) {
        return new BorrowMoneyPresenterMembersInjector(repositoryProvider, ioSchedulerProvider, eventSourceProvider, actionSourceProvider, mfoSourcesApiProvider);
    }

    @InjectedFieldSignature("ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.mfoSourcesApi")
    public static void injectMfoSourcesApi(BorrowMoneyPresenter borrowMoneyPresenter, MfoApi mfoApi) {
        borrowMoneyPresenter.mfoSourcesApi = mfoApi;
    }
}
