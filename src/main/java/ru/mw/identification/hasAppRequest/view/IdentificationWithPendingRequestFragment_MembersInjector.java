/*
 * Fills the identificationStorage field of an IdentificationWithPendingRequestFragment with an
 * IdentificationRepository taken from a provider. injectMembers fetches the value and hands it to
 * the static setter, which writes the field directly.
 */
package ru.mw.identification.hasAppRequest.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
public final class IdentificationWithPendingRequestFragment_MembersInjector implements MembersInjector<IdentificationWithPendingRequestFragment> {
    /**
     * Queried once per injectMembers call, so each injected fragment gets whatever instance the
     * provider returns at that moment.
     */
    private final Provider2<IdentificationRepository> identificationStorageProvider;

    public IdentificationWithPendingRequestFragment_MembersInjector(Provider2<IdentificationRepository> identificationStorageProvider) {
        this.identificationStorageProvider = identificationStorageProvider;
    }

    public static MembersInjector<IdentificationWithPendingRequestFragment> create(Provider2<IdentificationRepository> identificationStorageProvider) {
        return new IdentificationWithPendingRequestFragment_MembersInjector(identificationStorageProvider);
    }

    @InjectedFieldSignature("ru.mw.identification.hasAppRequest.view.IdentificationWithPendingRequestFragment.identificationStorage")
    public static void injectIdentificationStorage(IdentificationWithPendingRequestFragment identificationWithPendingRequestFragment, IdentificationRepository identificationStorage) {
        // Direct field write, so the field must be reachable from this package; a null repository
        // is assigned as is.
        identificationWithPendingRequestFragment.identificationStorage = identificationStorage;
    }

    @Override
    public void injectMembers(IdentificationWithPendingRequestFragment identificationWithPendingRequestFragment) {
        injectIdentificationStorage(identificationWithPendingRequestFragment, this.identificationStorageProvider.get());
    }
}
