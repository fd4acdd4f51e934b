/*
 * Loads country entries from the app's countries XML resource into a map keyed by each entry's id
 * resource value. Each country element becomes a Country holding name and icon resource ids, a
 * currency, an optional default currency and an enabled flag. Parsing happens in the private
 * constructor, and getInstance is the way in. A weak reference lets the registry be
 * garbage-collected once no caller holds it; the next getInstance call then parses the resource
 * again. Callers read entries through the inherited HashMap methods.
 */
package ru.mw.authentication.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.lang.ref.WeakReference;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;

public class CountryRegistry extends HashMap<Integer, CountryRegistry.Country> {

    private static final long SERIAL_VERSION_UID = -5724959038242707411L;

    private static final String COUNTRY_LIST_TAG = "country-list";
    private static final String COUNTRY_TAG      = "country";

    private static final String ID_ATTR              = "id";
    private static final String NAME_ATTR            = "name";
    private static final String ICON_ATTR            = "icon";
    private static final String CURRENCY_ATTR        = "currency";
    private static final String ENABLED_ATTR         = "enabled";
    private static final String DEFAULT_BALANCE_ATTR = "defaultBalance";

    /**
     * Holds the registry only while some caller keeps a strong reference to it.
     */
    private static WeakReference<CountryRegistry> instance;

    private CountryRegistry(Context context) {
        try {
            XmlResourceParser xmlParser = context.getResources().getXml(R.xml.countries);
            // Walks parser events until the closing country-list tag. Only country start tags are
            // acted on, and next() skips every other event.
            while (xmlParser.getEventType() != XmlPullParser.END_TAG ||
                    !COUNTRY_LIST_TAG.equals(xmlParser.getName())) {
                if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                    if (COUNTRY_TAG.equals(xmlParser.getName())) {
                        Country country = new Country();

                        // getAttributeResourceValue gives 0 when the attribute is missing or is
                        // not a resource reference.
                        country.setNameResId(xmlParser.getAttributeResourceValue(null, NAME_ATTR, 0));

                        // Currency.getInstance throws on a null or unknown code. The outer catch
                        // then ends parsing, and countries already put stay in the map.
                        country.setCurrency(Currency.getInstance(xmlParser.getAttributeValue(null, CURRENCY_ATTR)));
                        country.setIconResId(xmlParser.getAttributeResourceValue(null, ICON_ATTR, 0));
                        // Despite its name, defaultBalance holds a currency code, and
                        // setDefaultBalance turns it into a Currency.
                        if (!TextUtils.isEmpty(xmlParser.getAttributeValue(null, DEFAULT_BALANCE_ATTR)))
                            country.setDefaultBalance(xmlParser.getAttributeValue(null, DEFAULT_BALANCE_ATTR));
                        // An absent attribute leaves the default false; a present one counts as
                        // enabled only if it equals "true", ignoring case.
                        if (!TextUtils.isEmpty(xmlParser.getAttributeValue(null, ENABLED_ATTR)))
                            country.setEnabled("true".equalsIgnoreCase(xmlParser.getAttributeValue(null, ENABLED_ATTR)));
                        // A missing id maps to key 0, and a repeated id replaces the earlier
                        // country, as HashMap.put does.
                        put(xmlParser.getAttributeResourceValue(null, ID_ATTR, 0), country);
                    }
                }
                xmlParser.next();
            }
            xmlParser.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the live instance when the weak reference still holds one; otherwise it parses again
     * and stores a new weak reference. The context is used only during construction and is not
     * kept.
     */
    public static CountryRegistry getInstance(Context context) {
        CountryRegistry registry = instance == null ? null : instance.get();
        if (registry == null) {
            registry = new CountryRegistry(context);
            instance = new WeakReference<>(registry);
        }
        return registry;
    }

    public static class Country {
        private int      nameResId;
        private int      iconResId;
        private Currency currency;
        private Currency defaultCurrency;
        private boolean  enabled = false;

        public Currency getCurrency() {
            return currency;
        }

        public Currency getDefaultCurrency() {
            return defaultCurrency;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getNameResId() {
            return nameResId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

        public void setDefaultBalance(String defaultBalance) {
            // Throws IllegalArgumentException for an unknown ISO code; "RUB", for example, gives
            // the ruble Currency.
            this.defaultCurrency = Currency.getInstance(defaultBalance);
        }

        public void setDefaultCurrency(Currency defaultCurrency) {
            this.defaultCurrency = defaultCurrency;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setNameResId(int nameResId) {
            this.nameResId = nameResId;
        }
    }

}
