/*
 * Builds a fully wired BorrowMoneyPresenter on each get(). It creates the presenter with the
 * no-argument constructor, then pulls one value from each of five Provider2 fields and passes it
 * to static inject methods of several injector classes. The field names do not match their types:
 * repositoryProvider supplies the Logger2, eventSourceProvider the AccountProvider and
 * actionSourceProvider the ContextProvider. The scope metadata ties the class to BorrowMoneyScope.
 */
package ru.mw.borrowMoney.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import app.mfo.organizations.MfoApi;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.borrowMoney.di.BorrowMoneyScope")
public final class BorrowMoneyPresenterFactory implements Factory<BorrowMoneyPresenter> {
    private final Provider2<Logger2> repositoryProvider;
    private final Provider2<Scheduler> ioSchedulerProvider;
    private final Provider2<AccountProvider> eventSourceProvider;
    private final Provider2<ContextProvider> actionSourceProvider;
    private final Provider2<MfoApi> mfoSourcesApiProvider;


    public BorrowMoneyPresenterFactory(Provider2<Logger2> repositoryProvider, Provider2<Scheduler> ioSchedulerProvider, Provider2<AccountProvider> eventSourceProvider, Provider2<ContextProvider> actionSourceProvider, Provider2<MfoApi> mfoSourcesApiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.actionSourceProvider = actionSourceProvider;
        this.mfoSourcesApiProvider = mfoSourcesApiProvider;
    }

    @Override
    public BorrowMoneyPresenter get() {
        BorrowMoneyPresenter newPresenter = newPresenter();
        BasePresenterMembersInjector.injectMLogger(newPresenter, this.repositoryProvider.get());
        MviInjector.injectScheduler(newPresenter, this.ioSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(newPresenter, this.eventSourceProvider.get());
        MviPresenterInjector.injectContextProvider(newPresenter, this.actionSourceProvider.get());
        BorrowMoneyPresenterMembersInjector.injectMfoSourcesApi(newPresenter, this.mfoSourcesApiProvider.get());
        return newPresenter;
    }

    public static BorrowMoneyPresenterFactory create(Provider2<Logger2> repositoryProvider, Provider2<Scheduler> ioSchedulerProvider, Provider2<AccountProvider> eventSourceProvider, Provider2<ContextProvider> actionSourceProvider, Provider2<MfoApi> mfoSourcesApiProvider) {
        return new BorrowMoneyPresenterFactory(repositoryProvider, ioSchedulerProvider, eventSourceProvider, actionSourceProvider, mfoSourcesApiProvider);
    }

    /**
     * Bare construction with no fields set; only get() adds the dependencies.
     */
    public static BorrowMoneyPresenter newPresenter() {
        return new BorrowMoneyPresenter();
    }
}
