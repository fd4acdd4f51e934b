/*
 * Reads a code/value string pair from JSON through the inherited string helper, passing an
 * empty-string default for each key.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONObject;

public class KeyValue extends JsonEntity {

    private static final class KeyValueKeys {
        private static final String code = "Code";
        private static final String value = "Value";
    }

    public KeyValue(JSONObject json) {
        super(json);
    }

    public String getCode() {
        return getString2(KeyValueKeys.code, "");
    }

    public boolean isAmount() {
        // The comparison ignores case, so a code of "AMOUNT" or "Amount" also counts.
        return getCode().equalsIgnoreCase("amount");
    }

    public String getValue() {
        return getString2(KeyValueKeys.value, "");
    }
}
