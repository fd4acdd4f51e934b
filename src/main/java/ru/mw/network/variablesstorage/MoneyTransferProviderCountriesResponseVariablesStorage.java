/*
 * Collects the countries of a provider-countries response into an in-memory list. Each
 * addProviderCountry call wraps one country and copies every currency-to-Long pair of its map into
 * it. getCountries returns that same list, not a copy, so callers see later additions.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.objects.MoneyTransferCountry;
import ru.mw.qiwiwallet.networking.network.api.xml.MoneyTransferProviderCountriesRequest;

public class MoneyTransferProviderCountriesResponseVariablesStorage implements MoneyTransferProviderCountriesRequest.MoneyTransferProviderCountriesResponseVariables {

    private final ArrayList<MoneyTransferCountry> countries = new ArrayList<>();

    public ArrayList<MoneyTransferCountry> getCountries() {
        return countries;
    }

    @Override
    public void addProviderCountry(String countryId, String countryName, HashMap<Currency, Long> currencies) {
        // An empty currencies map still adds the country, with no currencies attached.
        MoneyTransferCountry country = new MoneyTransferCountry(countryId, countryName);

        for (Map.Entry<Currency, Long> entry : currencies.entrySet()) {
            country.addCurrencyForProviderID(entry.getKey(), entry.getValue());
        }

        countries.add(country);
    }

    @Override
    public void deleteStaleRows() {

    }
}
