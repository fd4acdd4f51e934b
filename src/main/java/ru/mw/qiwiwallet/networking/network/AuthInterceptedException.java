/*
 * Builds an auth-specific InterceptedException from a JSON string, a ready AuthError, a plain
 * cause or an okhttp Response. The Response path stores the response and parses its body as
 * AuthError, then ErrorDetails, and finally wraps the first failure as UnknownRetrofitException.
 * getCause reports the AuthError when present, otherwise that wrapped failure. Instances never
 * offer an ElmevikError and are never retryable.
 */
package ru.mw.qiwiwallet.networking.network;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.Response;

import ru.mw.authentication.errors.AuthError;
import ru.mw.error.Errors.ErrorDetails;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.jalvanex.UnknownRetrofitException;

public class AuthInterceptedException extends InterceptedException {
    private AuthError authError;

    public AuthInterceptedException(String json) {
        super("mock");

        ObjectMapper mapper = new ObjectMapper();
        // Lets the parser close its input source once reading ends.
        mapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE,true);

        try {
            authError = mapper.readValue(json, AuthError.class);

        } catch (IOException e) {
            // Malformed JSON surfaces as an unchecked IllegalStateException instead of the checked
            // IOException.
            throw new IllegalStateException("Invalid error json format");
        }

    }
    public AuthInterceptedException(AuthError authError) {
        super("mock");
        this.authError = authError;
    }


    public AuthInterceptedException(Throwable cause) {
        super(cause);
    }


    public AuthInterceptedException(Response response) {
        super("intercepted auth network exception");
        // Must run before parsing, since parseBodyOrNull reads the body stored here.
        setResponse(response);
        try {
            authError = parseBodyOrNull(AuthError.class);

        } catch (Exception e) {
            try {
                errors = parseBodyOrNull(ErrorDetails.class);

            } catch (Exception e1) {
                // Only reached when both parses throw. The wrapped exception is the AuthError
                // failure, not the ErrorDetails one.
                unknownRetrofitException = new UnknownRetrofitException(e);
            }
        }
    }

    public AuthError getAuthError() {
        return authError;
    }

    /**
     * Produces a fixed invalid_mobile_pin error whose error_code is the argument, routed through
     * the JSON constructor. For example, invalidPin("42") yields error_code "42".
     */
    public static AuthInterceptedException invalidPin(String errorCode) {
        return new AuthInterceptedException("{" +
                "\"error\":\"invalid_mobile_pin\"," +
                "\"error_description\":\"Invalid mobile pin value.\"," +
                "\"error_code\":\"" + errorCode + "\"," +
                "\"user_message\":\"Неверное значение pin-кода.\"" +
                "}");
    }
    @Override
    public ElmevikError getElmevikError() {
        return null;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public Throwable getCause() {
        // If neither field was set, as with the Throwable constructor, this returns null.
        return authError == null ? unknownRetrofitException : authError;
    }

    private ErrorDetails errors;
}
