/*
 * Fills the three injected fields of an existing NpsPresenter: the logger, the account storage
 * wrapper and the authenticated application wrapper. It has no NpsRepository provider, because the
 * repository comes in through the constructor rather than a field.
 */
package ru.mw.nps.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class NpsPresenterMembersInjector implements MembersInjector<NpsPresenter> {
    /**
     * viewProvider supplies the Logger2 passed to injectMLogger.
     */
    private final Provider2<Logger2> viewProvider;
    private final Provider2<AccountProvider> analyticsProvider;
    private final Provider2<ContextProvider> routerProvider;

    public NpsPresenterMembersInjector(Provider2<Logger2> viewProvider, Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider) {

        this.viewProvider = viewProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public void injectMembers(NpsPresenter instance) {
        // Each call queries all three providers, so repeated injection may replace the fields with
        // new objects, depending on what the providers return.
        BasePresenterMembersInjector.injectMLogger(instance, viewProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, analyticsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, routerProvider.get());
    }

    public static MembersInjector<NpsPresenter> create(Provider2<Logger2> viewProvider, Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider) {
        return new NpsPresenterMembersInjector(viewProvider, analyticsProvider, routerProvider);
    }
}
