/*
 * Dagger members injector that fills the presenter's inherited fields. The logger is set through
 * BasePresenterMembersInjector, and the account storage wrapper and authenticated application
 * wrapper through AuthorizedPresenterMembersInjector. Each value is taken from its provider on
 * every injectMembers call. These are the same three steps the factory runs after construction.
 */
package ru.mw.identificationshowcase.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class IdentificationShowcasePresenter_MembersInjector implements MembersInjector<IdentificationShowcasePresenter> {
    private final Provider2<Logger2> hubEventSourceProvider;
    private final Provider2<AccountProvider> stateEventSourceProvider;
    private final Provider2<ContextProvider> bankEventSourceProvider;

    public IdentificationShowcasePresenter_MembersInjector(Provider2<Logger2> hubEventSourceProvider, Provider2<AccountProvider> stateEventSourceProvider, Provider2<ContextProvider> bankEventSourceProvider) {
        this.hubEventSourceProvider = hubEventSourceProvider;
        this.stateEventSourceProvider = stateEventSourceProvider;
        this.bankEventSourceProvider = bankEventSourceProvider;
    }

    @Override
    public void injectMembers(IdentificationShowcasePresenter instance) {
        // Same order as the factory's get: the logger first, then the two authorized-presenter
        // fields.
        BasePresenterMembersInjector.injectMLogger(instance, this.hubEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, this.stateEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, this.bankEventSourceProvider.get());
    }

    public static MembersInjector<IdentificationShowcasePresenter> create(Provider2<Logger2> hubEventSourceProvider, Provider2<AccountProvider> stateEventSourceProvider, Provider2<ContextProvider> bankEventSourceProvider) {
        return new IdentificationShowcasePresenter_MembersInjector(hubEventSourceProvider, stateEventSourceProvider, bankEventSourceProvider);
    }
}
