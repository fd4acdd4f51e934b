/*
 * A Dagger factory that builds a new ProvidersListModel from a remote providers API and a QR
 * scanner handler on every get(). No scope is named and no members are injected after
 * construction.
 */
package ru.mw.providerslist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import app.qrscanner.QrScannerHandler;
import providers.list.ProvidersRemoteApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProviderOverrideFactory implements Factory<ProvidersListModel> {
    private final Provider<ProvidersRemoteApi> sourceProvider;

    private final Provider<QrScannerHandler> infoProvider;

    public ProviderOverrideFactory(Provider<ProvidersRemoteApi> sourceProvider, Provider<QrScannerHandler> infoProvider) {

        this.sourceProvider =  sourceProvider;
        this.infoProvider =  infoProvider;
    }

    public static ProviderOverrideFactory create(Provider<ProvidersRemoteApi> sourceProvider, Provider<QrScannerHandler> infoProvider) {
        return new ProviderOverrideFactory(sourceProvider, infoProvider);
    }

    /**
     * Calls the constructor directly; get() passes in the current values of both providers.
     */
    public static ProvidersListModel newInstance(ProvidersRemoteApi source, QrScannerHandler inform) {
        return new ProvidersListModel(source, inform);
    }

    @Override
    public ProvidersListModel get() {
        return newInstance(sourceProvider.get(), infoProvider.get());
    }
}
