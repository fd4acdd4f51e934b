/*
 * Builds DummyFinalScreenPresenter for Dagger. newPresenter calls the no-argument constructor,
 * then get() injects a logger, an AccountProvider and a ContextProvider into base-presenter
 * fields. Nothing is cached, so each get() creates a new presenter with its own
 * DummyFinalScreenModule. The activity scope in the metadata is not enforced by this class.
 */
package ru.mw.finalScreen.dummy;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class DummyFinalScreenPresenterFactory implements Factory<DummyFinalScreenPresenter> {
    private final Provider2<Logger2> presenterProvider;

    private final Provider2<AccountProvider> eventProvider;

    private final Provider2<ContextProvider> viewProvider;

    public DummyFinalScreenPresenterFactory(Provider2<Logger2> presenterProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider) {
        this.presenterProvider = presenterProvider;
        this.eventProvider = eventProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DummyFinalScreenPresenter get() {
        DummyFinalScreenPresenter instance = newPresenter();
        // Same three setters, in the same order, as DummyFinalScreenMembersInjector.injectMembers.
        BasePresenterMembersInjector.injectMLogger(instance, presenterProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, eventProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, viewProvider.get());
        return instance;
    }

    public static DummyFinalScreenPresenterFactory create(Provider2<Logger2> presenterProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider) {
        return new DummyFinalScreenPresenterFactory(presenterProvider, eventProvider, viewProvider);
    }

    /**
     * The returned presenter still has no logger or wrappers; they are set only when a caller
     * injects them afterwards.
     */
    public static DummyFinalScreenPresenter newPresenter() {
        return new DummyFinalScreenPresenter();
    }
}
