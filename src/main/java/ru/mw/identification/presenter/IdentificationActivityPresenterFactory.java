/*
 * Dagger factory that builds IdentificationActivityPresenter and fills all of its injected fields,
 * both its own and those of its base classes. get creates the instance with the no-argument
 * constructor. It then injects the logger, account and context values through the base classes'
 * members injectors. Finally it sets the list model, request model and repository through
 * IdentificationActivityPresenterMembersInjector's static setters. Every get call asks each
 * provider again, so whether values are shared depends on those providers.
 */
package ru.mw.identification.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import app.identification2.IdentificationPresenter;
import app.identification2.StatefulPresenter;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.model.IdentificationRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationActivityPresenterFactory implements Factory<IdentificationActivityPresenter> {
    /**
     * Despite its name this holds the Logger2 provider. Likewise, lifecycleProvider holds the
     * AccountProvider and schedulersProvider holds the ContextProvider.
     */
    private final Provider<Logger2> contextProvider;

    private final Provider<AccountProvider> lifecycleProvider;

    private final Provider<ContextProvider> schedulersProvider;

    /**
     * Supplies the IdentificationPresenter that becomes mRequestModel.
     */
    private final Provider<IdentificationPresenter> identificationListModelProvider;

    private final Provider<IdentificationRepository> storageProvider;

    /**
     * Supplies the StatefulPresenter that becomes mIdentificationListModel.
     */
    private final Provider<StatefulPresenter> statusApiProvider;

    /**
     * Parameter order is logger, account, context, StatefulPresenter, IdentificationPresenter,
     * repository. create forwards its arguments in the same order, so callers must keep to it.
     */
    public IdentificationActivityPresenterFactory(Provider<Logger2> loggerProvider,
                                                  Provider<AccountProvider> lifecycleProvider1,
                                                  Provider<ContextProvider> contextProvider,
                                                  Provider<StatefulPresenter> statusApiProvider1,
                                                  Provider<IdentificationPresenter> identificationListModelProvider1,
                                                  Provider<IdentificationRepository> storageProvider1) {
        this.contextProvider = loggerProvider;
        this.lifecycleProvider = lifecycleProvider1;
        this.schedulersProvider = contextProvider;
        this.statusApiProvider = statusApiProvider1;
        this.identificationListModelProvider = identificationListModelProvider1;
        this.storageProvider = storageProvider1;
    }

    @Override
    public IdentificationActivityPresenter get() {
        // The constructor takes nothing, so every dependency is assigned afterwards. The order
        // runs from the base class logger, through the authorized-presenter values, to this
        // class's own fields.
        IdentificationActivityPresenter instance = newInstance();
        BasePresenterMembersInjector.injectMLogger(instance, contextProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, schedulersProvider.get());
        IdentificationActivityPresenterMembersInjector.setIdentificationListModel(instance, statusApiProvider.get());
        IdentificationActivityPresenterMembersInjector.setRequestModel(instance, identificationListModelProvider.get());
        IdentificationActivityPresenterMembersInjector.setIdentificationStorage(instance, storageProvider.get());
        return instance;
    }

    public static IdentificationActivityPresenterFactory create(Provider<Logger2> loggerProvider,
                                                                Provider<AccountProvider> lifecycleProvider,
                                                                Provider<ContextProvider> contextProvider,
                                                                Provider<StatefulPresenter> statusApiProvider,
                                                                Provider<IdentificationPresenter> identificationListModelProvider,
                                                                Provider<IdentificationRepository> storageProvider) {
        return new IdentificationActivityPresenterFactory(loggerProvider, lifecycleProvider, contextProvider, statusApiProvider, identificationListModelProvider, storageProvider);
    }

    /**
     * Returns a bare presenter whose injected fields are all still null.
     */
    public static IdentificationActivityPresenter newInstance() {
        return new IdentificationActivityPresenter();
    }
}
