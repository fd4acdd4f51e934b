/*
 * Reads a tax's name, rate and code from its JSON object. The string getters return an empty
 * string and the rate returns 0 when the key is missing, null or unreadable, because each read
 * sits inside a catch of Exception.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class TaxInfo extends JsonEntity {

    private static final long serialVersion = 1524857794529088922L;

    private static class TaxInfoKeys {
        private static final String name = "Name";
        private static final String rate = "Rate";
        private static final String code = "Code";
    }

    public String getName() {
        String result = "";
        try {
            if (getJson().has(TaxInfoKeys.name) && !getJson().isNull(TaxInfoKeys.name))
                result = getJson().getString(TaxInfoKeys.name);
        } catch (Exception e) {}
        return result;
    }

    public double getRate() {
        try {
            // Unlike the string getters, this has no has/isNull check; a missing key or
            // non-numeric value is caught and reported as 0.
            return getJson().getDouble(TaxInfoKeys.rate);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getCode() {
        String result = "";
        try {
            if (getJson().has(TaxInfoKeys.code) && !getJson().isNull(TaxInfoKeys.code))
                result = getJson().getString(TaxInfoKeys.code);
        } catch (Exception e) {}
        return result;
    }

    public TaxInfo(JSONObject json) {
        super(json);
    }
}
