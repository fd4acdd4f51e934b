/*
 * Describes one input field of a payment method as read from JSON: its code, titles, text
 * validation hints, type, visibility, receipt flags and enabled state. PaymentMethod2 builds these
 * from its FieldsDesc array and counts the ones flagged IsPrepareId. Each getter reads the wrapped
 * JSON on every call and nothing is cached, with a fixed fallback per key.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentField extends JsonEntity {

    /**
     * Ids 1 and 2 identify the field kinds in the JSON "FieldTypeID" value, and fromId is the
     * inverse of getId.
     */
    public enum FieldType {
        TEXT(1),
        IMAGE(2);

        private int id;

        private FieldType(int id) {
            this.id = id;
        }

        public static FieldType fromId(int id) {
            switch (id) {
                case 1:
                    return TEXT;
                case 2:
                    return IMAGE;
                default:
                    // Any other id gives null, so callers of getFieldType must handle null even
                    // though a missing key defaults to TEXT.
                    return null;
            }
        }

        public int getId() {
            return id;
        }
    }

    private static class PaymentFieldKeys {
        private static final String code = "Code";
        private static final String title = "Title";
        private static final String titleReceipt = "TitleReceipt";
        private static final String textRegExp = "TextRegExp";
        private static final String textMask = "TextMask";
        private static final String textMultiline = "TextMultiline";
        private static final String defaultValue = "DefaultValue";
        private static final String fieldTypeId = "FieldTypeID";
        private static final String prepareId = "IsPrepareId";
        private static final String userVisible = "UserVisible";
        private static final String numeric = "IsNumeric";
        private static final String required = "Required";
        private static final String state = "State";
        private static final String receiptPhone = "ReceiptPhone";
        private static final String receiptEmail = "ReceiptEmail";
        private static final String printInReceipt = "PrintInReceipt";
    }

    public PaymentField(JSONObject json) {
        super(json);
    }

    public PaymentMethod2.State2 getState() {
        try {
            // The integer is used as an ordinal of State2, so 0 means DISABLED and 1 means
            // ENABLED. A missing or non-integer value falls back to DISABLED.
            return PaymentMethod2.State2.values()[getJson().getInt(PaymentFieldKeys.state)];
        } catch (JSONException e) {
            return PaymentMethod2.State2.DISABLED;
        }
    }

    public boolean isUserVisible() {
        return getBoolean2(PaymentFieldKeys.userVisible, false);
    }

    public String getCode() {
        return getString2(PaymentFieldKeys.code, "");
    }

    public String getTitle() {
        return getString2(PaymentFieldKeys.title, "");
    }

    public String getTitleReceipt() {
        return getString2(PaymentFieldKeys.titleReceipt, "");
    }

    public FieldType getFieldType() {
        try {
            // A present id of 3 returns null through fromId, while an absent FieldTypeID is caught
            // here and treated as TEXT.
            return FieldType.fromId(getJson().getInt(PaymentFieldKeys.fieldTypeId));
        } catch (JSONException e) {
            return FieldType.TEXT;
        }
    }

    public boolean isRequired() {
        return getBoolean2(PaymentFieldKeys.required, false);
    }

    public String getTextMask() {
        return getString2(PaymentFieldKeys.textMask, "");
    }

    public String getTextRegExp() {
        return getString2(PaymentFieldKeys.textRegExp, "");
    }

    public boolean isNumeric() {
        return getBoolean2(PaymentFieldKeys.numeric, false);
    }

    public boolean isTextMultiline() {
        return getBoolean2(PaymentFieldKeys.textMultiline, false);
    }

    public String getDefaultValue() {
        return getString2(PaymentFieldKeys.defaultValue, "");
    }

    public boolean isPrepareId() {
        return getBoolean2(PaymentFieldKeys.prepareId, false);
    }

    public boolean isReceiptPhone() {
        return getBoolean2(PaymentFieldKeys.receiptPhone, false);
    }

    public boolean isReceiptEmail() {
        return getBoolean2(PaymentFieldKeys.receiptEmail, false);
    }

    public boolean isPrintInReceipt() {
        // This is the only boolean here whose default is true, so a field is printed on the
        // receipt unless the JSON says otherwise.
        return getBoolean2(PaymentFieldKeys.printInReceipt, true);
    }
}
