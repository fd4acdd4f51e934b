/*
 * Parses the PreparedFields array of an API reply's Result into KeyValue entries on first request
 * and caches the list.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreparedFieldsResponse extends ApiResponse {
    private static final String preparedFieldsKey = "PreparedFields";
    private ArrayList<KeyValue> preparedFields;

    public PreparedFieldsResponse(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public List<KeyValue> getPreparedFields() {
        // Only JSONException is caught. A missing array or a non-object element returns null and
        // leaves the cache empty, so the next call retries. An exception of any other type
        // propagates to the caller.
        if (preparedFields == null) {
            try {
                JSONArray preparedFieldsJson = getJson().getJSONArray(preparedFieldsKey);
                preparedFields = new ArrayList<>(preparedFieldsJson.length());
                for (int i = 0; i < preparedFieldsJson.length(); i++) {
                    preparedFields.add(new KeyValue(preparedFieldsJson.getJSONObject(i)));
                }
            } catch (JSONException e) {
                preparedFields = null;
            }
        }
        return preparedFields;
    }
    }
