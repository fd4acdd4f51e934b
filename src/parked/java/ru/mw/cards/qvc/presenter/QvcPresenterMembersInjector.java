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
 * Sets the same four members as QvcPresenterFactory.get(), but on a presenter that already exists.
 * Keep both lists and their order in step.
 */
@DaggerGenerated
@QualifierMetadata
public final class QvcPresenterMembersInjector
implements g_2<QvcOrderPresenter> {
    private final c_2<Logger2> storageProvider;
    private final c_2<j0_2> schedulerProvider;
    /**
     * The names here are swapped: the AccountProvider field feeds injectAccountProvider and the
     * ContextProvider field feeds injectContextProvider. Go by the type, not the name.
     */
    private final c_2<AccountProvider> routerProvider;
    private final c_2<ContextProvider> interactorProvider;

    public QvcPresenterMembersInjector(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> routerProvider, c_2<ContextProvider> interactorProvider) {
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

    public static g_2<QvcOrderPresenter> create(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> routerProvider, c_2<ContextProvider> interactorProvider) {
        return new QvcPresenterMembersInjector(storageProvider, schedulerProvider, routerProvider, interactorProvider);
    }
}
