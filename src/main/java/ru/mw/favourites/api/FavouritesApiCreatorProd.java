/*
 * Builds the production FavouritesApi client and turns the server's 400, 404 and 422 replies into
 * FavouritesException with field-aware messages. create picks a map from field keys to display
 * names, falling back to a single title entry from string resources. It captures that map in an
 * ErrorFactory and installs the factory in the interceptor, together with bearer auth and the
 * common error handlers. Once setResponse hands it the HTTP response, FavouritesException parses
 * the body into ErrorResponse. Its getMessage then prefers a summary, built by matching the body's
 * cause fields against the name map, over the server's userMessage.
 */
package ru.mw.favourites.api;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import ru.mw.R;
import ru.mw.qiwiwallet.networking.network.ErrorFactory;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.AppHolder;

public class FavouritesApiCreatorProd implements FavouritesApiCreator {

    public FavouritesApiCreatorProd() {
    }

    /**
     * Used when the caller supplies no field names, so a title error is still reported under the
     * localized favourite-name label. It is read from the application resources on every call, so
     * AppHolder must already hold the application.
     */
    private static HashMap<String, String> defaultParams() {
        HashMap<String, String> defaultParams = new HashMap<>();
        defaultParams.put("title", AppHolder.getApplication().getResources().getString(R.string.favouriteName));
        return defaultParams;
    }

    @Override
    public FavouritesApi create(HashMap<String, String> fieldParams) {
        HashMap<String, String> fields;
        // Null and empty are treated alike; the no-argument create passes an empty map and so
        // always ends up with the defaults.
        if (fieldParams == null || fieldParams.size() == 0) {
            fields = defaultParams();
        } else {
            fields = fieldParams;
        }
        // The lambda captures fields, so every exception made for this client uses the same name
        // map; each factory call yields a new FavouritesException.
        final ErrorFactory errorFactory = () -> createException(fields);

        return new NetworkClientFactory().createEdgeJsonServiceWithFlag(
                true,
                interceptorBuilder -> configureInterceptor(errorFactory, interceptorBuilder)
        ).create(FavouritesApi.class);
    }

    // 400, 404 and 422 responses are turned into FavouritesException, other errors use the common handlers
    private static void configureInterceptor(ErrorFactory errorFactory,
                                             QiwiInterceptor.Builder interceptorBuilder) {
        interceptorBuilder.useBearerAuth();
        interceptorBuilder.withInterceptionRules(new QiwiInterceptor
                .AdditionalInterceptionException.HandlerBuilder()
                .addHandler(400, errorFactory)
                .addHandler(404, errorFactory)
                .addHandler(422, errorFactory)
                .addHandlers(NetworkClientFactory.errorMap())
                .build());
    }

    private static QiwiInterceptor.AdditionalInterceptionException.CustomResponseException createException(HashMap mFieldParams) {
        return new FavouritesException(mFieldParams);
    }

    @Override
    public FavouritesApi create() {
        HashMap<String,String> fields = new HashMap<>();
        return create(fields);
    }

    /**
     * Model of the JSON error body parsed in setResponse; unknown keys are ignored, so extra
     * server fields do not break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorResponse implements Serializable {
        @JsonProperty("userMessage")
        String userMessage;
        @JsonProperty("code")
        String code;
        @JsonProperty("errorCode")
        String errorCode;

        @JsonProperty("cause")
        ErrorCause cause;

        public String getUserMessage() {
            return userMessage;
        }

        @JsonIgnore
        public ErrorCause getCause() {
            return cause;
        }

        @JsonIgnore
        public String getCode() {
            return code;
        }

        @JsonIgnore
        public String getErrorCode() {
            return errorCode;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public static class ErrorCause implements Serializable {

            /**
             * Holds every property of the cause object. The any-setter stores each key with its
             * list of messages, so {"title": ["too long"]} becomes one entry, and the any-getter
             * writes them back as top-level properties.
             */
            Map<String, List<String>> errorFields = new HashMap<>();

            @JsonAnyGetter
            public Map<String, List<String>> getErrorFields() {
                return errorFields;
            }

            @JsonAnySetter
            public void setOtherField(String fieldName, List<String> errorValue) {
                errorFields.put(fieldName, errorValue);
            }
        }
    }

    public static class FavouritesException extends
            QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

        /**
         * Stays null until setResponse parses a body; getMessage and getCode check it before use.
         */
        private ErrorResponse errorResponse;

        /**
         * Maps field keys to display names; on the create path it is never null, since it is
         * either the caller's non-empty map or the defaults.
         */
        HashMap<String, String> fieldNames;

        public FavouritesException(HashMap<String, String> fieldParams) {
            super(null);
            fieldNames = fieldParams;
        }

        /**
         * Joins messages with ", ", so ["too long", "empty"] gives "too long, empty"; an empty
         * list gives an empty string.
         */
        String getErrorMessageFromList(List<String> error) {
            StringBuilder errorString = new StringBuilder();
            for (int j = 0; j < error.size(); j++) {
                errorString.append(error.get(j));
                if (j != error.size() - 1) {
                    errorString.append(", ");
                }
            }
            return errorString.toString();
        }

        @Override
        public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
            super.setResponse(response);
            // Parses the body once here so that later getMessage and getCode calls reuse the
            // result.
            errorResponse = getBodySafeAs(ErrorResponse.class, getResponse().body());
            return this;
        }

        @Override
        public String getMessage() {
            if (errorResponse == null) {
                return super.getMessage();
            }
            // The per-field summary wins over userMessage, and userMessage may itself be null.
            if (getSummaryErrorMessage() != null) {
                return getSummaryErrorMessage();
            } else {
                return errorResponse.getUserMessage();
            }
        }

        public String getCode() {
            // An empty string signals that no body was parsed; a parsed body without a code yields
            // null instead.
            if (errorResponse == null) {
                return "";
            }
            return errorResponse.getCode();
        }

        /**
         * Only called once errorResponse is known to be non-null. Returns null when the body has
         * no field errors, no names are configured, or no error key matches a configured name.
         * Example: cause {"title": ["too long", "empty"]} with names {"title": "Name"} yields
         * Ошибка в поле "Name": too long, empty followed by a newline. Error keys absent from the
         * names map are dropped.
         */
        String getSummaryErrorMessage() {
            Map<String, List<String>> errors = new HashMap<>();
            if (errorResponse.getCause() != null) {
                errors = errorResponse.getCause().getErrorFields();
            }
            if (errors.size() == 0 || fieldNames.size() == 0) {
                return null;
            }

            StringBuilder errorSummary = new StringBuilder();

            for (Map.Entry<String, List<String>> errorMap : errors.entrySet()) {
                String key = errorMap.getKey();
                // Scans all names for each error key; at most one entry matches because map keys
                // are unique.
                for (Map.Entry<String, String> fieldMap : fieldNames.entrySet()) {
                    if (fieldMap.getKey().equals(key)) {
                        errorSummary.append("Ошибка в поле ");
                        errorSummary.append("\"" + fieldMap.getValue() + "\": ");
                        errorSummary.append(getErrorMessageFromList(errorMap.getValue()));
                        errorSummary.append("\n");
                    }
                }
            }
            if (errorSummary.length() == 0) {
                return null;
            }
           return errorSummary.toString();
        }
    }
}
