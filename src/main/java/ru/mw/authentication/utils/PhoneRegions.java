package ru.mw.authentication.utils;

import java.util.Currency;

/**
 * The region (country of the country list) a phone number belongs to, as
 * PhoneNumberUtils2.getRegion gives it (VsemPromoActivity picks the balance of its currency).
 */
public class PhoneRegions {

    public static class Region {
        private final Currency defaultCurrency;

        public Region(Currency defaultCurrency) {
            this.defaultCurrency = defaultCurrency;
        }

        public Currency getDefaultCurrency() {
            return defaultCurrency;
        }
    }
}
