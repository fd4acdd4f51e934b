/*
 * Builds the BalancesApi client through NetworkClientFactory and sets up its interceptor with
 * bearer auth, an optional key provider and error handlers. An HTTP 404 becomes a
 * BalancesException. Its setResponse parses the response body into an ErrorResponse, which
 * getMessage and getCode then use to report the server's userMessage and code.
 */
package ru.mw.balancesV2.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import okhttp3.Response;

import app.widget.auth.WidgetCryptoKeysStorage;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class BalancesApiCreator {
    public static BalancesApi create(WidgetCryptoKeysStorage widgetCryptoKeysStorage, boolean flag) {
        // The lambda configures the interceptor builder handed over by
        // createEdgeJsonServiceWithFlag, and flag is passed through unchanged.
        return new NetworkClientFactory().createEdgeJsonServiceWithFlag(flag, builder -> configureInterceptor(widgetCryptoKeysStorage, builder)).create(BalancesApi.class);
    }

    private static void configureInterceptor(WidgetCryptoKeysStorage widgetCryptoKeysStorage, QiwiInterceptor.Builder withInterceptionRules) {
        // A null storage, as createDefault passes, leaves the key provider unset; bearer auth is
        // enabled either way.
        if (widgetCryptoKeysStorage != null) {
            withInterceptionRules.withKeyProvider(widgetCryptoKeysStorage);
        }
        withInterceptionRules.useBearerAuth();
        // HTTP 404 is mapped to a new BalancesException; the shared handlers from errorMap
        // are added after it.
        withInterceptionRules.withInterceptionRules(new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder().addHandler(404, BalancesException::new).addHandlers(NetworkClientFactory.errorMap()).build());
    }

    /**
     * Uses no key storage and passes true as the flag.
     */
    public static BalancesApi createDefault() {
        return create(null, true);
    }

    /**
     * Unknown JSON fields are skipped when a body is parsed, and null fields are left out when an
     * instance is written.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorResponse implements Serializable {
        @JsonProperty("code")
        String code;
        @JsonProperty("errorCode")
        String errorCode;
        @JsonProperty("userMessage")
        String userMessage;

        public String getUserMessage() {
            return this.userMessage;
        }

        @JsonIgnore
        public String getCode() {
            return this.code;
        }

        @JsonIgnore
        public String getErrorCode() {
            return this.errorCode;
        }
    }

    public static class BalancesException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
        private ErrorResponse errorResponse;

        @Override // java.lang.Throwable
        public String getMessage() {
            // Until setResponse has parsed a non-null body, the message falls back to the
            // superclass message.
            ErrorResponse errorResponse = this.errorResponse;
            return errorResponse == null ? super.getMessage() : errorResponse.getUserMessage();
        }

        @Override
        public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
            super.setResponse(response);
            // The body is read from the response that super.setResponse has just stored, so that
            // call must come first.
            this.errorResponse = getBodySafeAs(ErrorResponse.class, getResponse().body());
            return this;
        }

        public BalancesException() {
            // errorResponse stays null until setResponse runs, so getMessage and getCode take
            // their fallback branches before then.
            super(null);
        }

        public String getCode() {
            // Returns an empty code when no body was parsed, otherwise ErrorResponse.code, which
            // may itself be null.
            ErrorResponse errorResponse = this.errorResponse;
            return errorResponse == null ? "" : errorResponse.getCode();
        }
    }
}
