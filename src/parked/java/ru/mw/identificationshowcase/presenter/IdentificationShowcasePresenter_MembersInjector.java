package ru.mw.identificationshowcase.presenter;

import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.c_2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

/**
 * Sets only the base-class fields of an existing presenter. The constructor dependencies are left
 * as they are.
 */
@e_2
@r_2
public final class IdentificationShowcasePresenter_MembersInjector implements g_2<IdentificationShowcasePresenter> {
    private final c_2<Logger2> hubEventSourceProvider;
    private final c_2<AccountProvider> stateEventSourceProvider;
    private final c_2<ContextProvider> bankEventSourceProvider;

    public IdentificationShowcasePresenter_MembersInjector(c_2<Logger2> hubEventSourceProvider, c_2<AccountProvider> stateEventSourceProvider, c_2<ContextProvider> bankEventSourceProvider) {
        this.hubEventSourceProvider = hubEventSourceProvider;
        this.stateEventSourceProvider = stateEventSourceProvider;
        this.bankEventSourceProvider = bankEventSourceProvider;
    }

    @Override
    public void injectMembers(IdentificationShowcasePresenter instance) {
        // The fields are set in the same order as in the factory's get(): logger, then account,
        // then context.
        BasePresenterMembersInjector.injectMLogger(instance, this.hubEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, this.stateEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, this.bankEventSourceProvider.get());
    }

    public static g_2<IdentificationShowcasePresenter> create(c_2<Logger2> hubEventSourceProvider, c_2<AccountProvider> stateEventSourceProvider, c_2<ContextProvider> bankEventSourceProvider) {
        return new IdentificationShowcasePresenter_MembersInjector(hubEventSourceProvider, stateEventSourceProvider, bankEventSourceProvider);
    }
}
