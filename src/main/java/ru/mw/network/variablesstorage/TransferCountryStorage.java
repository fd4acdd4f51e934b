/*
 * Builds a list of money-transfer countries from ProviderCurrenciesListener callbacks, one
 * MoneyTransferCountry per call, each carrying the currency to provider id pairs from its map.
 * getCountries returns the same list, not a copy.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.objects.MoneyTransferCountry;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderCurrenciesRequest.ProviderCurrenciesListener;

public class TransferCountryStorage implements ProviderCurrenciesListener {

    private final ArrayList<MoneyTransferCountry> countries;

    public TransferCountryStorage() {
        super();
        countries = new ArrayList<>();

    }


    @Override
    public void deleteUnlisted() {

    }

    @Override
    public void onProviderCurrencies(String countryCode, String countryName, HashMap<Currency, Long> currencyLongHashMap) {
        MoneyTransferCountry country = new MoneyTransferCountry(countryCode, countryName);


        // Copies every currency and provider id pair; a null map throws here, and an empty map
        // gives a country with no currencies added.
        for (Map.Entry<Currency, Long> es : currencyLongHashMap.entrySet()) {
            country.addCurrencyForProviderID(es.getKey(), es.getValue());
        }

        countries.add(country);
    }

    public ArrayList<MoneyTransferCountry> getCountries() {
        return countries;
    }
}
