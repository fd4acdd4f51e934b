/*
 * Holds the provider id passed to the constructor and returns it from getProviderGroupId, the
 * request variable the provider-countries request interface asks for.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.MoneyTransferProviderCountriesRequest;

public class MoneyTransferProviderCountriesRequestVariablesStorage implements MoneyTransferProviderCountriesRequest.MoneyTransferProviderCountriesRequestVariables {

    private long providerId;

    public MoneyTransferProviderCountriesRequestVariablesStorage(long providerId) {
        this.providerId = providerId;
    }

    @Override
    public long getProviderGroupId() {
        return providerId;
    }
}
