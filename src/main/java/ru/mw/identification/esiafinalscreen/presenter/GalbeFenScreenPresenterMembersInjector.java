/*
 * Sets the members of an EsiaIdentificationFinalPresenter that its constructor does not take. The
 * Logger2 goes through BasePresenterMembersInjector, and the AccountProvider and ContextProvider
 * go through AuthorizedPresenterMembersInjector as the account storage and authenticated
 * application wrappers. It takes no constructor dependencies, so it works on a presenter built
 * elsewhere, such as by GalbeFenScreenPresenterFactory.createPresenter.
 */
package ru.mw.identification.esiafinalscreen.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GalbeFenScreenPresenterMembersInjector implements MembersInjector<EsiaIdentificationFinalPresenter> {
    private final Provider<Logger2> lifecycleProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> mviDependenciesProvider;

    // Providers are stored, not resolved; each is read again on every injectMembers call.
    public GalbeFenScreenPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.routerProvider = routerProvider;
        this.mviDependenciesProvider = mviDependenciesProvider;
    }

    @Override
    public void injectMembers(EsiaIdentificationFinalPresenter instance) {
        // The logger goes first, then the authorized-presenter members, matching
        // GalbeFenScreenPresenterFactory.get().
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, mviDependenciesProvider.get());
    }

    // Returned as MembersInjector, so callers see only injectMembers.
    public static MembersInjector<EsiaIdentificationFinalPresenter> create(
            Provider<Logger2> lifecycleProvider, Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        return new GalbeFenScreenPresenterMembersInjector(lifecycleProvider, routerProvider, mviDependenciesProvider);
    }
}
