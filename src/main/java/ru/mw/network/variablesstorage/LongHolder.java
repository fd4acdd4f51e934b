/*
 * Stores the provider id returned by a provider-by-phone lookup; getValue returns 0 until
 * setProviderId has been called.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneRequest.ProviderByPhoneCallback;

public class LongHolder implements ProviderByPhoneCallback {

    private long value;

    public long getValue() throws QiwiXmlException {
        return value;
    }

    @Override
    public void setProviderId(Long providerId) {
        value = providerId;
    }

    @Override
    public void deleteUnlisted() {
    }

}
