package ru.mw.identification.idrequest.confirmation.presenter;

import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;
import jalremex.AuthorizedPresenterMembersInjector;

/**
 * Fills only the three fields inherited from the presenter base classes. Constructor arguments are
 * not handled here.
 */
@e_2
@r_2
public final class ConfirmationPresenter_MembersInjector implements g_2<ConfirmationPresenter> {
    private final c_2<ContextProvider> analyticsProvider;
    /**
     * Supplies AccountProvider, which goes to injectMAccountStorageWrapper.
     */
    private final c_2<AccountProvider> timerProvider;
    private final c_2<Logger2> storageProvider;

    public ConfirmationPresenter_MembersInjector(c_2<Logger2> storageProvider, c_2<AccountProvider> timerProvider, c_2<ContextProvider> analyticsProvider) {
        this.storageProvider = storageProvider;
        this.timerProvider = timerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(ConfirmationPresenter confirmationPresenter) {
        // Same order as ConfirmationPresenter_Factory.get(): logger first, then account storage
        // wrapper, then application wrapper.
        BasePresenterMembersInjector.injectMLogger(confirmationPresenter, this.storageProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(confirmationPresenter, this.timerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(confirmationPresenter, this.analyticsProvider.get());
    }

    public static g_2<ConfirmationPresenter> create(c_2<Logger2> storageProvider, c_2<AccountProvider> timerProvider, c_2<ContextProvider> analyticsProvider) {
        return new ConfirmationPresenter_MembersInjector(storageProvider, timerProvider, analyticsProvider);
    }
}
