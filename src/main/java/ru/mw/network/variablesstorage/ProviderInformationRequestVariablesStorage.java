/*
 * Holds the provider id given at construction and returns it to the provider information request.
 * The id stays boxed, so a null id is returned as null.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

public class ProviderInformationRequestVariablesStorage implements
        ProviderInformationV2Request.ProviderInformationV2RequestVariables {
    private Long providerId;

    public ProviderInformationRequestVariablesStorage(Long requestId) {
        this.providerId = requestId;
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

}
