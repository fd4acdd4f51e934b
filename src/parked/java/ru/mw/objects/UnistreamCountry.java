/*
 * Loads the Unistream destination countries from a bundled XML resource, each with a name, a code
 * and a map from currency to provider id. getAvailableCountries walks the pull parser by hand.
 * Inside the countries element it creates one country per country tag and, until that tag closes,
 * adds one entry per ccy tag. On any parse error it logs the error and returns the countries read
 * so far.
 */
package ru.mw.objects;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.utils.Utils;

public class UnistreamCountry {

    private static final String TAG_ITEMS = "countries";
    private static final String TAG_ITEM = "country";
    private static final String TAG_CURRENCY = "ccy";

    private static final String ATTR_NAME = "name";
    private static final String ATTR_ID = "id";
    private static final String ATTR_PROVIDER_ID = "providerId";

    private final String mName;
    private final String mCode;

    private HashMap<Currency, Long> mCurrencies = new HashMap<Currency, Long>();

    public static final ArrayList<UnistreamCountry> getAvailableCountries(Context context) {
        ArrayList<UnistreamCountry> unistreamCountries = new ArrayList<UnistreamCountry>();

        XmlResourceParser p = context.getResources().getXml(R.xml.unistream_countries);
        try {
            while (p.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (p.getEventType() == XmlPullParser.START_TAG) {
                    if (TAG_ITEMS.equals(p.getName())) {
                        // The inner loops advance with next() until their matching end tag.
                        // Because all loops share one parser, the outer next() steps past the end
                        // tag where the inner loop stopped.
                        while ((p.getEventType() != XmlPullParser.END_TAG) || !TAG_ITEMS.equals(p.getName())) {
                            if (p.getEventType() == XmlPullParser.START_TAG && TAG_ITEM.equals(p.getName())) {
                                UnistreamCountry country = new UnistreamCountry(p.getAttributeValue(null, ATTR_NAME), p.getAttributeValue(null, ATTR_ID));
                                while ((p.getEventType() != XmlPullParser.END_TAG) || !TAG_ITEM.equals(p.getName())) {
                                    if (p.getEventType() == XmlPullParser.START_TAG && TAG_CURRENCY.equals(p.getName())) {
                                        // The ccy name attribute must be an ISO currency code.
                                        // providerId must reference an integer resource; when it
                                        // is missing, the id defaults to 0, getInteger throws, and
                                        // the whole parse ends.
                                        country.addCurrency(Currency.getInstance(p.getAttributeValue(null, ATTR_NAME)),
                                                Long.valueOf(context.getResources().getInteger(p.getAttributeResourceValue(null, ATTR_PROVIDER_ID, 0))));
                                    }
                                    p.next();
                                }
                                unistreamCountries.add(country);
                            }
                            p.next();
                        }
                    }
                }
                p.next();
            }
        } catch (Exception e) {
            Utils.logException(e);
        }
        // Runs after a caught error as well, since the catch block does not rethrow.
        p.close();

        return unistreamCountries;
    }

    public UnistreamCountry(String name, String code) {
        mName = name;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Builds a new list on each call, in the HashMap's key order rather than the XML order.
     */
    public ArrayList<Currency> getCurrencies() {
        ArrayList<Currency> currencies = new ArrayList<Currency>();
        for (Object obj : mCurrencies.keySet()){
            currencies.add((Currency)obj);
        }
        return currencies;
    }

    public void addCurrency(Currency currency, Long providerId) {
        // A repeated currency replaces the earlier provider id.
        mCurrencies.put(currency, providerId);
    }

    public Long getProviderIdByCurrency(Currency currency) {
        return (Long) mCurrencies.get(currency);
    }
}
