/*
 * Dagger members injector for an UpdatePassportPresenter that has already been constructed.
 * injectMembers takes one value from each of four providers. It writes the logger, account and
 * context values through the base injectors, then the repository through setIdentificationStorage.
 * The model constructor argument is not handled here; the factory supplies it.
 */
package ru.mw.identification.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.model.IdentificationRepository;

@DaggerGenerated
@QualifierMetadata
public final class UpdatePassportPresenterMembersInjector implements MembersInjector<UpdatePassportPresenter> {
    private final Provider<Logger2> loggerProvider;

    private final Provider<AccountProvider> accountProvider;

    private final Provider<ContextProvider> contextProvider;

    private final Provider<IdentificationRepository> identificationStorageProvider;

    public UpdatePassportPresenterMembersInjector(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<IdentificationRepository> identificationStorageProvider) {
        this.loggerProvider = loggerProvider;
        this.accountProvider = accountProvider;
        this.contextProvider = contextProvider;
        this.identificationStorageProvider = identificationStorageProvider;
    }

    @Override
    public void injectMembers(UpdatePassportPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
        setIdentificationStorage(instance, identificationStorageProvider.get());
    }

    public static MembersInjector<UpdatePassportPresenter> create(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<IdentificationRepository> identificationStorageProvider) {
        return new UpdatePassportPresenterMembersInjector(loggerProvider, accountProvider, contextProvider, identificationStorageProvider);
    }

    /**
     * Writes the package-private field directly, which requires this class to share the
     * presenter's package. UpdatePassportPresenterFactory calls this setter as well.
     */
    @InjectedFieldSignature("ru.mw.identification.presenter.UpdatePassportPresenter.mIdentificationStorage")
    public static void setIdentificationStorage(UpdatePassportPresenter instance, IdentificationRepository identificationStorage) {
        instance.mIdentificationStorage = identificationStorage;
    }
}
