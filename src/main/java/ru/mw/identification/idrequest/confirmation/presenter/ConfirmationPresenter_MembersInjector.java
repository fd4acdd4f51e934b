/*
 * Fills three inherited fields of an existing ConfirmationPresenter: the logger, the account
 * storage wrapper and the authenticated application wrapper, each from its own provider. It uses
 * the same order the factory uses after construction.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;
import jalremex.AuthorizedPresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class ConfirmationPresenter_MembersInjector implements MembersInjector<ConfirmationPresenter> {
    private final Provider2<ContextProvider> analyticsProvider;
    /**
     * Supplies the AccountProvider that injectMembers passes to the account storage wrapper.
     */
    private final Provider2<AccountProvider> timerProvider;
    private final Provider2<Logger2> storageProvider;

    /**
     * Providers are taken in logger, account, context order, which matches the last three
     * parameters of the factory.
     */
    public ConfirmationPresenter_MembersInjector(Provider2<Logger2> storageProvider, Provider2<AccountProvider> timerProvider, Provider2<ContextProvider> analyticsProvider) {
        this.storageProvider = storageProvider;
        this.timerProvider = timerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(ConfirmationPresenter confirmationPresenter) {
        // Each provider is queried on every call, so injecting two presenters asks each provider
        // twice.
        BasePresenterMembersInjector.injectMLogger(confirmationPresenter, this.storageProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(confirmationPresenter, this.timerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(confirmationPresenter, this.analyticsProvider.get());
    }

    public static MembersInjector<ConfirmationPresenter> create(Provider2<Logger2> storageProvider, Provider2<AccountProvider> timerProvider, Provider2<ContextProvider> analyticsProvider) {
        return new ConfirmationPresenter_MembersInjector(storageProvider, timerProvider, analyticsProvider);
    }
}
