/*
 * Receives the provider id that a provider-by-phone-number response reports and keeps it as a
 * primitive long. deleteStaleRows does nothing because nothing is persisted.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneNumberRequest;

public class ProviderByPhoneNumberResponseVariablesStorage implements
        ProviderByPhoneNumberRequest.ProviderByPhoneNumberResponseVariables {
    private long providerId;

    public long getProviderId() {
        return providerId;
    }

    @Override
    public void setProviderId(Long id) {
        this.providerId = id;
    }

    @Override
    public void deleteStaleRows() {
    }
}
