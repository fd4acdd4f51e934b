/*
 * Sets the four inherited members of an existing QvcOrderPresenter, the same list and order that
 * QvcPresenterFactory.get() uses after construction. The QvcOrderService is a constructor argument
 * and so is not handled here. Each injectMembers call reads every Provider2 once, in the order
 * logger, scheduler, account provider, context provider.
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
public final class QvcPresenterMembersInjector
implements MembersInjector<QvcOrderPresenter> {
    /**
     * Here routerProvider holds the AccountProvider and interactorProvider the ContextProvider,
     * swapped against the names in QvcPresenterFactory; the generic types are what count.
     */
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> interactorProvider;

    public QvcPresenterMembersInjector(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public void injectMembers(QvcOrderPresenter qvcOrderPresenter) {
        BasePresenterMembersInjector.injectMLogger(qvcOrderPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(qvcOrderPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(qvcOrderPresenter, this.routerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(qvcOrderPresenter, this.interactorProvider.get());
    }

    public static MembersInjector<QvcOrderPresenter> create(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        return new QvcPresenterMembersInjector(storageProvider, schedulerProvider, routerProvider, interactorProvider);
    }
}
