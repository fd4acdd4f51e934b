/*
 * Sets the same four inherited members that QvcArgsPresenterFactory.get() sets, but on a
 * QvcRouterPresenter that already exists, so it supplies no name or QvcHistoryService.
 * injectMembers reads each Provider2 once per call, in the order logger, scheduler, account
 * provider, context provider, and that list and order should stay equal to the factory's.
 */
package ru.mw.cards.qvc.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
public final class QvcArgsPresenterMembersInjector
implements MembersInjector<QvcRouterPresenter> {
    /**
     * As in the factory, routerProvider carries the AccountProvider and interactorProvider the
     * ContextProvider.
     */
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> interactorProvider;

    public QvcArgsPresenterMembersInjector(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public void injectMembers(QvcRouterPresenter qvcRouterPresenter) {
        // Every call reads all providers again, so a presenter passed in twice ends up with
        // whatever the providers return on the second call.
        BasePresenterMembersInjector.injectMLogger(qvcRouterPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(qvcRouterPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(qvcRouterPresenter, this.routerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(qvcRouterPresenter, this.interactorProvider.get());
    }

    public static MembersInjector<QvcRouterPresenter> create(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        return new QvcArgsPresenterMembersInjector(storageProvider, schedulerProvider, routerProvider, interactorProvider);
    }
}
