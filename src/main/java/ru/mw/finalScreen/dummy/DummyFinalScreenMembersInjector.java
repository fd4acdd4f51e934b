/*
 * Fills the injected fields of an existing DummyFinalScreenPresenter. A logger goes in through
 * BasePresenterMembersInjector. An AccountProvider and a ContextProvider go in through
 * AuthorizedPresenterMembersInjector as the account-storage and application wrappers. Each
 * injectMembers call reads all three providers afresh. The steps mirror
 * DummyFinalScreenPresenterFactory.get, so the two must change together.
 */
package ru.mw.finalScreen.dummy;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class DummyFinalScreenMembersInjector implements MembersInjector<DummyFinalScreenPresenter> {
    private final Provider2<Logger2> presenterProvider;

    private final Provider2<AccountProvider> eventProvider;

    private final Provider2<ContextProvider> viewProvider;

    public DummyFinalScreenMembersInjector(Provider2<Logger2> presenterProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider) {
        this.presenterProvider = presenterProvider;
        this.eventProvider = eventProvider;
        this.viewProvider = viewProvider;
    }

    /**
     * No field of the presenter class itself is set; every value goes into fields that the
     * base-presenter injectors handle.
     */
    @Override
    public void injectMembers(DummyFinalScreenPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, presenterProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, eventProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, viewProvider.get());
    }

    public static MembersInjector<DummyFinalScreenPresenter> create(Provider2<Logger2> presenterProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider) {
        return new DummyFinalScreenMembersInjector(presenterProvider, eventProvider, viewProvider);
    }
}
