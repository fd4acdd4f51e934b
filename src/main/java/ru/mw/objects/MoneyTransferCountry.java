/*
 * Describes a country by code and title and maps each currency to a provider id. Equality and
 * hashing use only the code, so countries with the same code but different titles or currencies
 * are equal. The code must not be null, since equals and hashCode call methods on it.
 */
package ru.mw.objects;

import java.io.Serializable;
import java.util.Currency;
import java.util.HashMap;

public class MoneyTransferCountry implements Serializable {

    private final String mCode;
    private final String mTitle;
    private final HashMap<Currency, Long> mCurrencyToProviderID = new HashMap<>();

    public MoneyTransferCountry(String code, String title) {
        mCode = code;
        mTitle = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MoneyTransferCountry country = (MoneyTransferCountry) o;

        return mCode.equals(country.mCode);

    }

    public void addCurrencyForProviderID(Currency currency, long providerID){
        // A currency already present has its earlier provider id replaced.
        mCurrencyToProviderID.put(currency, providerID);

    }

    public String getCode() {
        return mCode;
    }

    public HashMap<Currency, Long> getCurrencyToProviderIDs() {
        return mCurrencyToProviderID;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        return mCode.hashCode();
    }
}
