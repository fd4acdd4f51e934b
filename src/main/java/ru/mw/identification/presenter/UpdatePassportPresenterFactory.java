/*
 * Dagger factory for UpdatePassportPresenter, which receives its model through the constructor
 * rather than a field. get obtains the model first and constructs the presenter, whose constructor
 * already subscribes the validation streams. It then injects the logger, account and context
 * values through the base injectors. Last, it sets the identification repository through
 * UpdatePassportPresenterMembersInjector's static setter.
 */
package ru.mw.identification.presenter;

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

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.model.UpdatePassportModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class UpdatePassportPresenterFactory implements Factory<UpdatePassportPresenter> {
    /**
     * Supplies the UpdatePassportModel used as the constructor argument.
     */
    private final Provider<UpdatePassportModel> modelProvider;

    private final Provider<Logger2> loggerProvider;

    private final Provider<AccountProvider> accountProvider;

    private final Provider<ContextProvider> contextProvider;

    private final Provider<IdentificationRepository> identificationStorageProvider;

    public UpdatePassportPresenterFactory(Provider<UpdatePassportModel> modelProvider,
                                          Provider<Logger2> loggerProvider1,
                                          Provider<AccountProvider> accountProvider1,
                                          Provider<ContextProvider> contextProvider1,
                                          Provider<IdentificationRepository> identificationStorageProvider1) {
        this.modelProvider = modelProvider;
        this.loggerProvider = loggerProvider1;
        this.accountProvider = accountProvider1;
        this.contextProvider = contextProvider1;
        this.identificationStorageProvider = identificationStorageProvider1;
    }

    @Override
    public UpdatePassportPresenter get() {
        // The repository field is still null while the constructor runs; it is set only in the
        // last step here.
        UpdatePassportPresenter instance = newInstance(modelProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
        UpdatePassportPresenterMembersInjector.setIdentificationStorage(instance, identificationStorageProvider.get());
        return instance;
    }

    public static UpdatePassportPresenterFactory create(Provider<UpdatePassportModel> modelProvider,
                                                        Provider<Logger2> loggerProvider1,
                                                        Provider<AccountProvider> accountProvider,
                                                        Provider<ContextProvider> contextProvider,
                                                        Provider<IdentificationRepository> identificationStorageProvider) {
        return new UpdatePassportPresenterFactory(modelProvider, loggerProvider1, accountProvider, contextProvider, identificationStorageProvider);
    }

    /**
     * Builds a presenter with the given model and none of its fields injected yet.
     */
    public static UpdatePassportPresenter newInstance(UpdatePassportModel identificationRepository) {
        return new UpdatePassportPresenter(identificationRepository);
    }
}
