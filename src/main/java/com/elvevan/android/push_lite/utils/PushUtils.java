package com.elvevan.android.push_lite.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class for push messages
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PushUtils {

    /**
     * A bundle counts as an edna push only if it has all three keys. Their values are never
     * checked.
     */
    private static final String[] REQUIRED_PUSH_PARAMS = new String[]{"messageId", "serverMessageId", "chlSentAt"};

    private PushUtils() {
    }

    /**
     * Checks if the message contains all required push params
     *
     * @param message message to check
     * @return true if all required params are present, otherwise false
     */
    public static boolean isEdnaPush(@NonNull final Bundle message) {
        // A key that is present with a null value still counts as present.
        Set<String> keys = message.keySet();
        for (String key : REQUIRED_PUSH_PARAMS) {
            if (!keys.contains(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * serialize push address to json
     *
     * @param pnsPushAddress push address
     * @return json string
     */
    public static String pushAddressToJson(@NonNull final Map<String, String> pnsPushAddress) {
        // Serialises every map entry as a string member of one flat JSON object.
        JSONObject pnsToken = new JSONObject(pnsPushAddress);
        return pnsToken.toString();
    }

    /**
     * Convert pushAddr string to map
     *
     * @param pns pushAddr string json representation
     * @return converted map
     * @throws JSONException if the string is not valid json
     */
    @NonNull
    public static Map<String, String> pushAddressToMap(@NonNull final String pns) throws JSONException {
        // Only top-level members are read, and non-string values are turned into their string
        // form.
        JSONObject jsonObject = new JSONObject(pns);
        Map<String, String> map = new HashMap<>();
        for (Iterator<?> it = jsonObject.keys(); it.hasNext(); ) {
            // The cast holds because JSONObject keys are always strings.
            String key = (String) it.next();
            String value = jsonObject.getString(key);
            map.put(key, value);
        }
        return map;
    }
}
