/*
 * Wraps one phone number given at construction and passes it unchanged to the
 * provider-by-phone-number request. The class has no setter, so the number stays as constructed.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneNumberRequest;

public class ProviderByPhoneNumberRequestVariablesStorage implements ProviderByPhoneNumberRequest.ProviderByPhoneNumberRequestVariables {
    private String phoneNumber;

    public ProviderByPhoneNumberRequestVariablesStorage(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
