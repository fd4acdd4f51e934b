/*
 * Converts between java.util.Currency objects, ISO 4217 alphabetic codes and numeric codes.
 * Alphabetic codes go straight to Currency.getInstance. Numeric conversions go through a private
 * singleton, built when its class initialises, that reads every key of the iso4217 resource bundle
 * into a BidirectionalMap of code-to-number pairs.
 */
package ru.mw.moneyutils;

import java.util.Currency;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Набор утилитных методов для работы с валютами.
 */
public final class CurrencyUtils {

    public static final Currency getCurrency(String code) {
        return Currency.getInstance(code);
    }

    public static final Currency getCurrencyFromNumeric(Integer code) {
        // The numeric code is first mapped to its alphabetic code through the bundle table. A
        // number missing from that table gives a null code.
        return Currency.getInstance(getAlphaCode(code));
    }

    public static final String getAlphaCode(Integer iso4217) {
        return ISO4217AlphaToNumeric.getInstance().toAlpha(iso4217);
    }

    public static final Integer parseNumericCode(String alpha) {
        return ISO4217AlphaToNumeric.getInstance().toNumeric(alpha);
    }

    public static final String getCurrencyCode(Currency cur) {
        return cur.getCurrencyCode();
    }

    public static final Integer getNumericCode(Currency cur) {
        return ISO4217AlphaToNumeric.getInstance().toNumeric(getCurrencyCode(cur));
    }

    private static class ISO4217AlphaToNumeric {

        private static ISO4217AlphaToNumeric instance = new ISO4217AlphaToNumeric();

        private final BidirectionalMap<String, Integer> codes = new BidirectionalMap<String, Integer>();

        private ISO4217AlphaToNumeric() {
            // Each bundle value must parse as an integer, or parseInt throws and the singleton
            // cannot initialise.
            final ResourceBundle iso4217 = ResourceBundle.getBundle("iso4217");
            for (Enumeration<String> iter = iso4217.getKeys(); iter.hasMoreElements(); ) {
                final String code = iter.nextElement();
                codes.put(code, Integer.parseInt(iso4217.getString(code)));
            }
        }

        public static ISO4217AlphaToNumeric getInstance() {
            return instance;
        }

        public String toAlpha(Integer numeric) {
            return codes.getByValue(numeric);
        }

        public Integer toNumeric(String alpha) {
            return codes.getByKey(alpha);
        }

    }

}
