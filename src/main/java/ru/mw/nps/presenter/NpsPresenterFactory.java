/*
 * Builds an NpsPresenter for dependency injection. get() takes the NpsRepository from viewProvider
 * for the constructor, then sets the logger and two account-related fields from the remaining
 * providers. Every call asks each provider again and returns a new presenter. The three field
 * steps match NpsPresenterMembersInjector.injectMembers, so both paths fill the same fields in the
 * same order.
 */
package ru.mw.nps.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import app.nps.NpsRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class NpsPresenterFactory implements Factory<NpsPresenter> {
    /**
     * Going by the code, viewProvider supplies the constructor's NpsRepository, interactorProvider
     * the Logger2, analyticsProvider the AccountProvider, and routerProvider the ContextProvider.
     */
    private final Provider2<NpsRepository> viewProvider;
    private final Provider2<Logger2> interactorProvider;
    private final Provider2<AccountProvider> analyticsProvider;
    private final Provider2<ContextProvider> routerProvider;

    public NpsPresenterFactory(Provider2<NpsRepository> viewProvider, Provider2<Logger2> interactorProvider, Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider) {

        this.viewProvider = viewProvider;
        this.interactorProvider = interactorProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public NpsPresenter get() {
        // The repository is a constructor argument, so it is in place before any field injection.
        NpsPresenter instance = newInstance(viewProvider.get());

        BasePresenterMembersInjector.injectMLogger(instance, interactorProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, analyticsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, routerProvider.get());

        return instance;
    }

    public static NpsPresenterFactory create(Provider2<NpsRepository> viewProvider, Provider2<Logger2> interactorProvider, Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider) {
        return new NpsPresenterFactory(viewProvider, interactorProvider, analyticsProvider, routerProvider);
    }

    /**
     * newInstance only calls the constructor; the three injected fields still have to be set by
     * the caller.
     */
    public static NpsPresenter newInstance(NpsRepository view) {
        return new NpsPresenter(view);
    }
}
