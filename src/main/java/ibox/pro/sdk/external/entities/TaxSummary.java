/*
 * Reads a tax summary's name, code, total tax and rate from its JSON object. Each getter calls the
 * JSON accessor directly and turns any exception into an empty string or 0.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class TaxSummary extends JsonEntity {

    private static class TaxSummaryKeys {
        private static final String name = "Name";
        private static final String code = "Code";
        private static final String totalTax = "TotalTax";
        private static final String rate = "Rate";
    }

    public TaxSummary(JSONObject json) {
        super(json);
    }

    private static final long serialVersion = -6235170990003842123L;

    public String getName() {
        try {
            // There is no has/isNull check here, so a missing key surfaces as a caught exception
            // and gives an empty string; getCode behaves the same way.
            return getJson().getString(TaxSummaryKeys.name);
        } catch (Exception e) {
            return "";
        }
    }

    public String getCode() {
        try {
            return getJson().getString(TaxSummaryKeys.code);
        } catch (Exception e) {
            return "";
        }
    }

    public double getTotalTax() {
        try {
            return getJson().getDouble(TaxSummaryKeys.totalTax);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getRate() {
        try {
            return getJson().getDouble(TaxSummaryKeys.rate);
        } catch (Exception e) {
            return 0;
        }
    }
}
