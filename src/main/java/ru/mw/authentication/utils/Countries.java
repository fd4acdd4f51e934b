/*
 * Builds a map from an XML resource, keyed by each country's id, whose values are Country objects
 * holding the country's name and icon resource ids, its currency, an optional default-balance
 * currency and an enabled flag. The constructor steps through parser events until the closing
 * country-list tag. getInstance caches the result behind a WeakReference, so the map is parsed
 * again after the garbage collector clears it.
 */
package ru.mw.authentication.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Currency;
import java.util.HashMap;

/**
 * Keys are the integer id attributes; a repeated id overwrites the earlier entry, and a missing id
 * maps to 0.
 */
public class Countries extends HashMap<Integer, Countries.Country> {

    private static WeakReference<Countries> instance;

    private Countries(Context context) {

        try {
            // XML resource with the country list
            XmlResourceParser parser = context.getResources().getXml(2131165186);
            // The loop exits only at the end tag of country-list; any exception, such as an
            // unknown currency code rejected by Currency.getInstance, leaves it through the catch
            // below and keeps the countries put so far.
            while (true) {

                if (parser.getEventType() == XmlResourceParser.END_TAG &&
                        "country-list".equals(parser.getName())) {
                    break;
                }

                if (parser.getEventType() == XmlResourceParser.START_TAG && "country".equals(parser.getName())) {
                    Country country = new Country();
                    // Name and icon are resource ids, read as 0 when the attribute is absent.
                    country.setName(parser.getAttributeResourceValue(null, "name", 0));
                    country.setCurrency(Currency.getInstance(parser.getAttributeValue(null, "currency")));
                    country.setIcon(parser.getAttributeResourceValue(null, "icon", 0));

                    if (!TextUtils.isEmpty(parser.getAttributeValue(null, "defaultBalance"))) {
                        country.setDefaultBalance(parser.getAttributeValue(null, "defaultBalance"));
                    }
                    // Without an enabled attribute the flag keeps its default false; any value
                    // other than "true", in any letter case, also gives false.
                    if (!TextUtils.isEmpty(parser.getAttributeValue(null, "enabled"))) {
                        country.setEnabled("true".equalsIgnoreCase(parser.getAttributeValue(null, "enabled")));
                    }

                    put(parser.getAttributeResourceValue(null, "id", 0), country);
                }

                parser.next();
            }
            parser.close();
        } catch (Exception e) {
        }

    }

    public static Countries getInstance(Context context) {

        // Both the holder and its referent are checked, since the WeakReference object remains
        // after the map it points to is collected.
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new Countries(context));
        }

        return instance.get();
    }

    public static class Country {
        private Currency currency;
        private int name;
        private boolean enabled = false;
        private int icon;
        private Currency defaultBalance;

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public Currency getDefaultBalance() {
            return defaultBalance;
        }

        /**
         * Takes a currency code and parses it; Currency.getInstance throws
         * IllegalArgumentException for an unknown code.
         */
        public void setDefaultBalance(String currency) {
            this.defaultBalance = Currency.getInstance(currency);
        }

        public int getIcon() {
            return this.icon;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getName() {
            return this.name;
        }

        public void setName(int name) {
            this.name = name;
        }

        public Currency getCurrency() {
            return this.currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }
}
