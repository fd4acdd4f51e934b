package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader init strings by phone, as a JSON object keyed by "manufacturer model" or by manufacturer.
 */
public class DeviceInitStrings extends JsonEntity {

    public DeviceInitStrings(JSONObject json) {
        super(json);
    }

    /** The built-in table, which names no phone. */
    public static DeviceInitStrings createDefault() throws JSONException {
        return new DeviceInitStrings(new JSONObject("{}"));
    }

    /** The init string for the phone by model, else by manufacturer; null when the table has none. */
    public String getInitString(String manufacturer, String model) {
        String byModel = getJson().optString(manufacturer + " " + model, null);
        return byModel != null ? byModel : getJson().optString(manufacturer, null);
    }
}
