/*
 * Builds IdentificationPresenter2 for Dagger. Each get() constructs the presenter with the values
 * of four providers, then fills the logger, account storage wrapper and authenticated application
 * wrapper through the base presenters' member injectors. Every provider is asked again on each
 * call, so whether presenters share these dependencies depends on the providers passed to create.
 */
package ru.mw.identification.presenter;

import dagger.internal.Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.identification.model.IdentificationModel;
import ru.mw.identification.model.IdentificationRepository;

import app.identification.deeplink.IdentificationRouter;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationPresenter_Factory implements Factory<IdentificationPresenter2> {
    private final Provider2<IdentificationModel> repositoryProvider;
    /**
     * Despite its name, this supplies the IdentificationRouter that the presenter keeps as
     * featureToggles.
     */
    private final Provider2<IdentificationRouter> inputProvider;
    private final Provider2<IdentificationRepository> providerProvider;
    /**
     * Supplies the string bound under the name "foreignCountry"; the presenter calls isEmpty on
     * it, so it must not yield null.
     */
    private final Provider2<String> countryProvider;
    private final Provider2<Logger2> analyticsProvider;
    private final Provider2<AccountProvider> eventsProvider;
    private final Provider2<ContextProvider> busProvider;

    /**
     * Arguments follow the order of create; the first four feed the presenter's constructor and
     * the last three feed member injection.
     */
    public IdentificationPresenter_Factory(Provider2<IdentificationModel> repositoryProvider, Provider2<IdentificationRouter> inputProvider, Provider2<IdentificationRepository> providerProvider, Provider2<String> countryProvider, Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> eventsProvider, Provider2<ContextProvider> busProvider) {
        this.repositoryProvider = repositoryProvider;
        this.inputProvider = inputProvider;
        this.providerProvider = providerProvider;
        this.countryProvider = countryProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventsProvider = eventsProvider;
        this.busProvider = busProvider;
    }

    @Override
    public IdentificationPresenter2 get() {
        // The constructor runs before member injection, so the presenter's constructor cannot rely
        // on the logger or either wrapper.
        IdentificationPresenter2 instance = newInstance(repositoryProvider.get(), inputProvider.get(), providerProvider.get(), countryProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, eventsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, busProvider.get());
        return instance;
    }

    public static IdentificationPresenter_Factory create(Provider2<IdentificationModel> repositoryProvider, Provider2<IdentificationRouter> inputProvider, Provider2<IdentificationRepository> providerProvider, Provider2<String> countryProvider, Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> eventsProvider, Provider2<ContextProvider> busProvider) {
        return new IdentificationPresenter_Factory(repositoryProvider, inputProvider, providerProvider, countryProvider, analyticsProvider, eventsProvider, busProvider);
    }

    /**
     * Constructs without member injection; a caller using this directly must inject the three
     * members itself.
     */
    public static IdentificationPresenter2 newInstance(IdentificationModel repository, IdentificationRouter featureToggles, IdentificationRepository provider, String foreignCountry) {
        return new IdentificationPresenter2(repository, featureToggles, provider, foreignCountry);
    }
}
