/*
 * Dagger members injector that fills the injected fields of an IdentificationActivityPresenter
 * that has already been constructed. injectMembers takes one value from each of six providers. It
 * first passes the logger and the two authorized-presenter values to the base injectors, then sets
 * the list model, request model and repository through this class's static setters.
 * IdentificationActivityPresenterFactory calls those same static setters after constructing its
 * instance.
 */
package ru.mw.identification.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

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
public final class IdentificationActivityPresenterMembersInjector implements MembersInjector<IdentificationActivityPresenter> {
    /**
     * Holds the Logger2 provider, whose value goes to BasePresenterMembersInjector.injectMLogger.
     */
    private final Provider<Logger2> contextProvider;

    private final Provider<AccountProvider> lifecycleProvider;

    /**
     * Holds the ContextProvider provider, whose value is injected as the authenticated application
     * wrapper.
     */
    private final Provider<ContextProvider> schedulersProvider;

    /**
     * Supplies the StatefulPresenter that becomes mIdentificationListModel.
     */
    private final Provider<StatefulPresenter> identificationListModelProvider;

    /**
     * Supplies the IdentificationPresenter that becomes mRequestModel.
     */
    private final Provider<IdentificationPresenter> requestModelProvider;

    private final Provider<IdentificationRepository> storageProvider;

    public IdentificationActivityPresenterMembersInjector(Provider<Logger2> contextProvider,
                                                          Provider<AccountProvider> lifecycleProvider,
                                                          Provider<ContextProvider> schedulersProvider,
                                                          Provider<StatefulPresenter> identificationListModelProvider,
                                                          Provider<IdentificationPresenter> requestModelProvider,
                                                          Provider<IdentificationRepository> storageProvider) {
        this.contextProvider = contextProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulersProvider = schedulersProvider;
        this.identificationListModelProvider = identificationListModelProvider;
        this.requestModelProvider = requestModelProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public void injectMembers(IdentificationActivityPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, contextProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, schedulersProvider.get());
        setIdentificationListModel(instance, identificationListModelProvider.get());
        setRequestModel(instance, requestModelProvider.get());
        setIdentificationStorage(instance, storageProvider.get());
    }

    /**
     * Argument order matches the constructor: logger, account, context, list model, request model,
     * repository.
     */
    public static MembersInjector<IdentificationActivityPresenter> create(Provider<Logger2> contextProvider,
                                                                          Provider<AccountProvider> lifecycleProvider,
                                                                          Provider<ContextProvider> schedulersProvider,
                                                                          Provider<StatefulPresenter> identificationListModelProvider,
                                                                          Provider<IdentificationPresenter> requestModelProvider,
                                                                          Provider<IdentificationRepository> storageProvider) {
        return new IdentificationActivityPresenterMembersInjector(contextProvider, lifecycleProvider, schedulersProvider, identificationListModelProvider, requestModelProvider, storageProvider);
    }

    @InjectedFieldSignature("ru.mw.identification.presenter.IdentificationActivityPresenter.identificationStorage")
    public static void setIdentificationStorage(IdentificationActivityPresenter instance, IdentificationRepository identificationStorage) {
        instance.identificationStorage = identificationStorage;
    }

    /**
     * The target field supplies the request state that loadIdentificationState combines with the
     * records.
     */
    @InjectedFieldSignature("ru.mw.identification.presenter.IdentificationActivityPresenter.mIdentificationListModel")
    public static void setIdentificationListModel(IdentificationActivityPresenter instance,
                                                  StatefulPresenter identificationListModel) {
        instance.mIdentificationListModel = identificationListModel;
    }

    /**
     * The target field decides which loading path the presenter takes.
     */
    @InjectedFieldSignature("ru.mw.identification.presenter.IdentificationActivityPresenter.mRequestModel")
    public static void setRequestModel(IdentificationActivityPresenter instance,
                                       IdentificationPresenter requestModel) {
        instance.mRequestModel = requestModel;
    }
}
