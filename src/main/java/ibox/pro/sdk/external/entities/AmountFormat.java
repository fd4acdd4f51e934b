/*
 * Reads amount-formatting settings (format patterns, currency signs and the currency exponent)
 * from the JSON object held by the JsonEntity base. Each getter checks that its key is present and
 * not JSON null, reads the value, and swallows any exception. Callers therefore get a fallback
 * instead of an error: an empty string for the text values and 2 for the exponent.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class AmountFormat extends JsonEntity {

    private static final long serialVersion5 = -1158004869414945735L;
    /**
     * Fallback that getCurrencyExponent returns when the CurrencyE key is missing, JSON null or
     * not readable as an int.
     */
    private static final int defaultCurrencyExponent = 2;

    public AmountFormat(JSONObject json) {
        super(json);
    }

    public String getAmountFormat(){
        String result = "";
        try {
            if (getJson().has(AmountFormatKeys.AMOUNT_FORMAT) && !getJson().isNull(AmountFormatKeys.AMOUNT_FORMAT))
                result = getJson().getString(AmountFormatKeys.AMOUNT_FORMAT);
        } catch (Exception ignored){}
        return result;
    }

    public String getAmountFormatWithoutCurrency(){
        String result = "";
        try {
            if (getJson().has(AmountFormatKeys.AMOUNT_FORMAT_WITHOUT_CURRENCY) && !getJson().isNull(AmountFormatKeys.AMOUNT_FORMAT_WITHOUT_CURRENCY))
                result = getJson().getString(AmountFormatKeys.AMOUNT_FORMAT_WITHOUT_CURRENCY);
        } catch (Exception ignored){}
        return result;
    }

    /**
     * Returns the int stored under CurrencyE. A string value that org.json's getInt can parse as a
     * number is also accepted; otherwise the default of 2 is returned.
     */
    public int getCurrencyExponent(){
        try {
            if (getJson().has(AmountFormatKeys.CURRENCY_E) && !getJson().isNull(AmountFormatKeys.CURRENCY_E))
                return getJson().getInt(AmountFormatKeys.CURRENCY_E);
        } catch (Exception ignored){}
        return defaultCurrencyExponent;
    }

    public String getCurrencySign(){
        String result = "";
        try {
            if (getJson().has(AmountFormatKeys.CURRENCY_SIGN) && !getJson().isNull(AmountFormatKeys.CURRENCY_SIGN))
                result = getJson().getString(AmountFormatKeys.CURRENCY_SIGN);
        } catch (Exception ignored){}
        return result;
    }

    /**
     * Reads the separate CurrencySignSafe key, independent of getCurrencySign; both fall back to
     * an empty string.
     */
    public String getCurrencySignSafe(){
        String result = "";
        try {
            if (getJson().has(AmountFormatKeys.CURRENCY_SIGN_SAFE) && !getJson().isNull(AmountFormatKeys.CURRENCY_SIGN_SAFE))
                result = getJson().getString(AmountFormatKeys.CURRENCY_SIGN_SAFE);
        } catch (Exception ignored){}
        return result;
    }

    /**
     * JSON key names read by the getters above. Changing a string changes which field of the
     * wrapped object is read.
     */
    private static class AmountFormatKeys{
        private static final String CURRENCY_SIGN = "CurrencySign";
        private static final String CURRENCY_SIGN_SAFE = "CurrencySignSafe";
        private static final String AMOUNT_FORMAT = "AmountFormat";
        private static final String AMOUNT_FORMAT_WITHOUT_CURRENCY = "AmountFormatWithoutCurrency";
        private static final String CURRENCY_E = "CurrencyE";
    }
}
