/*
 * Models a payment method from JSON, with its code, titles, enabled state, where it applies,
 * recurrent mode, preparation options and its list of input fields. getFields parses the
 * FieldsDesc array into PaymentField objects once and keeps them. hasPreparableFields builds on
 * that list and caches how many fields carry the prepare flag. The enum-valued getters translate
 * raw integers either by ordinal or by an explicit value table, and use defaults for missing keys.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod2 extends JsonEntity {

    /**
     * Filled lazily by getFields. It stays null while FieldsDesc is missing or unparsable, so each
     * later call retries the parse.
     */
    private ArrayList<PaymentField> fields;
    /**
     * Null until hasPreparableFields first runs; after that the stored count is reused without
     * rereading the fields.
     */
    private Integer preparableCount = null;

    public enum RecurrentMode {
        UNDEFINED,
        SIMPLE,
        MANAGED
    }

    /**
     * These values match the integers sent under "Apply"; BOTH uses 65535 rather than an ordinal.
     */
    public enum ApplyMode {
        PAYMENT(1),
        RECURRENT(2),
        BOTH(65535),
        NONE(0);

        private int value;

        private ApplyMode(int value) {
            this.value = value;
        }

        /**
         * Searches the constants one by one. An unmatched value such as 3 falls back to BOTH, the
         * same default used when the key is missing.
         */
        public static ApplyMode fromValue(int value) {
            for (int i = 0; i < values().length; i++)
                if (values()[i].value == value)
                    return values()[i];

            return BOTH;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Decoded by ordinal, so the JSON integer 0 means DISABLED and 1 means ENABLED.
     */
    public enum State2 {
        DISABLED,
        ENABLED
    }

    private static class PaymentMethodKeys {
        private static final String code = "Code";
        private static final String title = "Title";
        private static final String titleReceipt = "TitleReceipt";
        private static final String fieldsDesc = "FieldsDesc";
        private static final String state = "State";
        private static final String apply = "Apply";
        private static final String recurrentMode = "RecurrentMode";
        private static final String prepareOptional = "PrepareOptional";
        private static final String preparableEditable = "PreparableEditable";
    }

    public PaymentMethod2(JSONObject json) {
        super(json);
    }

    public PaymentMethod2(String jsonText) throws JSONException {
        super(new JSONObject(jsonText));
    }

    public String getCode() {
        return getString2(PaymentMethodKeys.code, "");
    }

    public String getTitle() {
        return getString2(PaymentMethodKeys.title, "");
    }

    public String getTitleReceipt() {
        return getString2(PaymentMethodKeys.titleReceipt, "");
    }

    public boolean hasPreparableFields() {
        if (preparableCount == null) {
            preparableCount = 0;
            ArrayList<PaymentField> fields = getFields();
            if (fields != null && fields.size() > 0)
                for (PaymentField field: fields)
                    if (field.isPrepareId())
                        preparableCount++;
        }
        return preparableCount > 0;
    }

    public ArrayList<PaymentField> getFields() {
        if (fields == null)
            try {
                JSONArray jsonArray = getJson().getJSONArray(PaymentMethodKeys.fieldsDesc);
                fields = new ArrayList<PaymentField>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++)
                    fields.add(new PaymentField(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                // A failure partway through the array discards the partial list rather than
                // returning only some of the fields.
                fields = null;
            }
        return fields;
    }

    public State2 getState() {
        try {
            return State2.values()[getJson().getInt(PaymentMethodKeys.state)];
        } catch (JSONException e) {
            return State2.DISABLED;
        }
    }

    public ApplyMode getApplyMode() {
        try {
            return ApplyMode.fromValue(getJson().getInt(PaymentMethodKeys.apply));
        } catch (JSONException e) {
            return ApplyMode.BOTH;
        }
    }

    public RecurrentMode getRecurrentMode() {
        try {
            // Catches every exception, so an out-of-range ordinal such as 5 also yields UNDEFINED,
            // while 2 gives MANAGED.
            return RecurrentMode.values()[getJson().getInt(PaymentMethodKeys.recurrentMode)];
        } catch (Exception e) {
            return RecurrentMode.UNDEFINED;
        }
    }

    public boolean isPrepareOptional() {
        try {
            return getJson().getBoolean(PaymentMethodKeys.prepareOptional);
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isPreparableEditable() {
        try {
            return getJson().getBoolean(PaymentMethodKeys.preparableEditable);
        } catch (JSONException e) {
            return false;
        }
    }
}
