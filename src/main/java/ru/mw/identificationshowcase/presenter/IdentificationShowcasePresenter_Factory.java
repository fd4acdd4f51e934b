/*
 * Dagger factory that builds the presenter. get() calls the injecting constructor with the
 * repository, the balance provider, the auth session and the identification API. It then injects
 * the base presenter's logger, account storage wrapper and authenticated application wrapper
 * through the shared members injectors. create and newInstance are static entry points for
 * building the factory and a bare instance. The annotations record the activity scope and that no
 * qualifiers apply.
 */
package ru.mw.identificationshowcase.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.balance.BalanceProvider;
import app.di2.Provider2;

import identification.api.IdentificationApi2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationShowcasePresenter_Factory implements Factory<IdentificationShowcasePresenter> {
    private final Provider2<IdentificationRepository> identificationModelProvider;
    private final Provider2<BalanceProvider> accountProviderProvider;
    private final Provider2<AuthSession> accountStorageProvider;
    private final Provider2<IdentificationApi2> analyticsSettingsProvider;
    /**
     * hubEventSourceProvider supplies the Logger2, stateEventSourceProvider the AccountProvider
     * and bankEventSourceProvider the ContextProvider; all three are injected after construction.
     */
    private final Provider2<Logger2> hubEventSourceProvider;
    private final Provider2<AccountProvider> stateEventSourceProvider;
    private final Provider2<ContextProvider> bankEventSourceProvider;

    public IdentificationShowcasePresenter_Factory(Provider2<IdentificationRepository> identificationModelProvider, Provider2<BalanceProvider> accountProviderProvider, Provider2<AuthSession> accountStorageProvider, Provider2<IdentificationApi2> analyticsSettingsProvider, Provider2<Logger2> hubEventSourceProvider, Provider2<AccountProvider> stateEventSourceProvider, Provider2<ContextProvider> bankEventSourceProvider) {
        this.identificationModelProvider = identificationModelProvider;
        this.accountProviderProvider = accountProviderProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.analyticsSettingsProvider = analyticsSettingsProvider;
        this.hubEventSourceProvider = hubEventSourceProvider;
        this.stateEventSourceProvider = stateEventSourceProvider;
        this.bankEventSourceProvider = bankEventSourceProvider;
    }

    @Override
    public IdentificationShowcasePresenter get() {
        // Each call asks every provider for a value, so whether instances are shared depends on
        // those providers. Member injection follows construction, so the constructor cannot use
        // the injected fields.
        IdentificationShowcasePresenter instance = newInstance(this.identificationModelProvider.get(), this.accountProviderProvider.get(), this.accountStorageProvider.get(), this.analyticsSettingsProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, this.hubEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, this.stateEventSourceProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, this.bankEventSourceProvider.get());
        return instance;
    }

    public static IdentificationShowcasePresenter_Factory create(Provider2<IdentificationRepository> identificationModelProvider, Provider2<BalanceProvider> accountProviderProvider, Provider2<AuthSession> accountStorageProvider, Provider2<IdentificationApi2> analyticsSettingsProvider, Provider2<Logger2> hubEventSourceProvider, Provider2<AccountProvider> stateEventSourceProvider, Provider2<ContextProvider> bankEventSourceProvider) {
        return new IdentificationShowcasePresenter_Factory(identificationModelProvider, accountProviderProvider, accountStorageProvider, analyticsSettingsProvider, hubEventSourceProvider, stateEventSourceProvider, bankEventSourceProvider);
    }

    /**
     * Builds an instance without member injection; the three base fields stay unset unless the
     * caller injects them, as get does.
     */
    public static IdentificationShowcasePresenter newInstance(IdentificationRepository identificationModel, BalanceProvider accountProvider, AuthSession accountStorage, IdentificationApi2 analyticsSettings) {
        return new IdentificationShowcasePresenter(identificationModel, accountProvider, accountStorage, analyticsSettings);
    }
}
