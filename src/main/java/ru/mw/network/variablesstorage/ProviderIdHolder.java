/*
 * Wraps a single provider id, fixed at construction, for the
 * ProviderCurrenciesRequest.ProviderIdHolder interface of the same simple name.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderCurrenciesRequest;

public class ProviderIdHolder implements ProviderCurrenciesRequest.ProviderIdHolder {
    private long providerId;


    public ProviderIdHolder(long providerId) {
        this.providerId = providerId;
    }

    @Override
    public long getProviderId() {
        return providerId;
    }
}
