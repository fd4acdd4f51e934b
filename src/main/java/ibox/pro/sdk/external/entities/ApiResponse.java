/*
 * Wraps the Result object of an API reply and exposes its error code, error message and validation
 * list. The constructor unwraps the outer object, so getJson() in this class and in every subclass
 * returns the contents of Result, not the whole reply. Success means Error.Code is 0. Any failure
 * to read the code yields -1, which getErrorMessage turns into a connection-error text.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends JsonEntity {
    private static final long serialVersion2 = -771842661237716091L;
    /**
     * Filled lazily by getValidation. It is transient, so it is dropped on serialization and
     * rebuilt from the JSON on the next call.
     */
    private transient ArrayList<ValidationError> validation = null;
    private static String connectionError = "Connection error";

    /**
     * Throws JSONException when the reply has no Result object, so no instance exists without one.
     */
    public ApiResponse(JSONObject json) throws JSONException {
        super(json.getJSONObject(ApiResponseKeys.RESULT));
    }

    public String getErrorMessage() {
        String result = "";
        try {
            // Code 0 means success and gives an empty message. A missing Error object throws here
            // and falls through to the catch block.
            if (getCode() == 0 || getJson().getJSONObject(ApiResponseKeys.ERROR).isNull(ApiResponseKeys.MESSAGE_KEY))
                result = "";
            else
                result = getJson().getJSONObject(ApiResponseKeys.ERROR).getString(ApiResponseKeys.MESSAGE_KEY);
        } catch (Exception e) {
            // When Error is absent, getCode also fails and returns -1, so the result is just
            // "Connection error". A positive code is appended, giving for example "Connection
            // error (500)".
            result = connectionError + (getCode() > 0 ? " (" + getCode() + ")" : "");
        }
        return result;
    }

    public ArrayList<ValidationError> getValidation() {
        // Caches the parsed list. When Validation is absent or an entry is not an object, the
        // cache stays null and the array is parsed again on the next call.
        if (validation == null)
            try {
                JSONArray validationJson = getJson().getJSONArray(ApiResponseKeys.VALIDATION);
                validation = new ArrayList<>(validationJson.length());
                for (int i = 0; i < validationJson.length(); i++) {
                    validation.add(new ValidationError(validationJson.getJSONObject(i)));
                }
            } catch (Exception ignore) {
                validation = null;
            }
        return validation;
    }

    /**
     * Returns -1 when Error or its Code is missing or unreadable, and isSuccessful treats that as
     * failure.
     */
    public int getCode() {
        try {
            return getJson().getJSONObject(ApiResponseKeys.ERROR).getInt(ApiResponseKeys.CODE);
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean isSuccessful() {
        return getCode() == 0;
    }

    /**
     * Holds one validation entry. getMessage returns an empty string when Message is absent or
     * JSON null.
     */
    public static class ValidationError {
        private JSONObject json;

        public ValidationError(JSONObject json) {
            this.json = json;
        }

        public String getMessage() {
            String result = "";
            try {
                if (json.has(ValidationErrorKeys.MESSAGE) && !json.isNull(ValidationErrorKeys.MESSAGE))
                    return json.getString(ValidationErrorKeys.MESSAGE);
            } catch (Exception ignored) {
            }
            return result;
        }

        protected static class ValidationErrorKeys {
            protected static final String MESSAGE = "Message";
        }
    }

    private static class ApiResponseKeys {
        private static final String RESULT = "Result";
        private static final String ERROR = "Error";
        private static final String CODE = "Code";
        private static final String MESSAGE_KEY = "Message";
        private static final String VALIDATION = "Validation";
    }
}
