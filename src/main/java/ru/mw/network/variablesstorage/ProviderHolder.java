/*
 * Wraps one provider id so that it can serve as input to both the ProviderInfoRequest and the
 * GetProviderInfoRequest, which each declare their own ProviderInfoData interface.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInfoRequest.ProviderInfoData;

public class ProviderHolder implements ProviderInfoData, GetProviderInfoRequest.ProviderInfoData {

    private Long providerId;

    public ProviderHolder(Long providerId) {
        this.providerId = providerId;
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

}
