/*
 * Wraps one string as the phone number for a provider-by-phone lookup.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneRequest.ProviderByPhoneData;

public class StringValue implements ProviderByPhoneData {

    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String getPhoneNumber() {
        return value;
    }

}
