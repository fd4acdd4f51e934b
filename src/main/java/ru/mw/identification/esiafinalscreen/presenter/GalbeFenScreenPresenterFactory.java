/*
 * Builds an EsiaIdentificationFinalPresenter from an EsiaIdentificationResult and a GalbeFenModel.
 * It then sets the presenter's logger from a Logger2 and two authorized-presenter members from an
 * AccountProvider and a ContextProvider. Construction goes through the static createPresenter, so
 * the same constructor call is reachable without a factory instance. The class carries
 * activity-scope metadata, while get() itself still builds a new presenter on every call.
 */
package ru.mw.identification.esiafinalscreen.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.esiafinalscreen.model.GalbeFenModel;
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class GalbeFenScreenPresenterFactory implements Factory<EsiaIdentificationFinalPresenter> {
    /**
     * Field names differ from what they supply: routerProvider yields the AccountProvider, which
     * fills the account storage wrapper. mviDependenciesProvider yields the ContextProvider, which
     * fills the authenticated application wrapper, and lifecycleProvider yields the Logger2.
     */
    private final Provider<EsiaIdentificationResult> modelProvider;

    private final Provider<GalbeFenModel> interactorProvider;

    private final Provider<Logger2> lifecycleProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> mviDependenciesProvider;

    public GalbeFenScreenPresenterFactory(Provider<EsiaIdentificationResult> modelProvider,
            Provider<GalbeFenModel> interactorProvider, Provider<Logger2> lifecycleProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        this.modelProvider = modelProvider;
        this.interactorProvider = interactorProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.routerProvider = routerProvider;
        this.mviDependenciesProvider = mviDependenciesProvider;
    }

    @Override
    public EsiaIdentificationFinalPresenter get() {
        // modelProvider supplies the EsiaIdentificationResult and interactorProvider the
        // GalbeFenModel. Their order must match the EsiaIdentificationFinalPresenter constructor.
        EsiaIdentificationFinalPresenter instance = createPresenter(modelProvider.get(), interactorProvider.get());
        // These are the same three injections, in the same order, as
        // GalbeFenScreenPresenterMembersInjector.injectMembers. Keep the two in step.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, mviDependenciesProvider.get());
        return instance;
    }

    public static GalbeFenScreenPresenterFactory create(
            Provider<EsiaIdentificationResult> modelProvider,
            Provider<GalbeFenModel> interactorProvider, Provider<Logger2> lifecycleProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        // Static entry point that only stores the providers; nothing is resolved until get() runs.
        return new GalbeFenScreenPresenterFactory(modelProvider, interactorProvider, lifecycleProvider, routerProvider, mviDependenciesProvider);
    }

    public static EsiaIdentificationFinalPresenter createPresenter(
            EsiaIdentificationResult model, GalbeFenModel interactor) {
        // Only constructor arguments are set here; a presenter from this method has no logger or
        // authorized members until an injector runs on it.
        return new EsiaIdentificationFinalPresenter(model, interactor);
    }
}
