package ru.mw.cards.qvc.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import f7.g_2;

import io.reactivex.j0_2;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

/**
 * Sets the members of a QvcRouterPresenter built elsewhere. The name and history service are not
 * touched, since those reach the presenter only through its constructor.
 */
@DaggerGenerated
@QualifierMetadata
public final class QvcArgsPresenterMembersInjector
implements g_2<QvcRouterPresenter> {
    private final c_2<Logger2> storageProvider;
    private final c_2<j0_2> schedulerProvider;
    private final c_2<AccountProvider> routerProvider;
    private final c_2<ContextProvider> interactorProvider;

    public QvcArgsPresenterMembersInjector(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> routerProvider, c_2<ContextProvider> interactorProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public void injectMembers(QvcRouterPresenter qvcRouterPresenter) {
        BasePresenterMembersInjector.injectMLogger(qvcRouterPresenter, this.storageProvider.get());
        // Same members in the same order as QvcArgsPresenterFactory.get(), so both paths leave the
        // presenter in the same state.
        MviInjector.injectModelSource(qvcRouterPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(qvcRouterPresenter, this.routerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(qvcRouterPresenter, this.interactorProvider.get());
    }

    public static g_2<QvcRouterPresenter> create(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> routerProvider, c_2<ContextProvider> interactorProvider) {
        return new QvcArgsPresenterMembersInjector(storageProvider, schedulerProvider, routerProvider, interactorProvider);
    }
}
