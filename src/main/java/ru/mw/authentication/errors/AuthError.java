/*
 * Represents an authentication error as a checked exception that Jackson can fill from a JSON
 * error body, ignoring unknown fields. extractAuthError recovers an AuthError from a thrown value
 * in three tries: it parses an intercepted response body, then uses the cause, then uses the
 * throwable itself. getMessage() returns the user message, so it is null unless the body or
 * setUserMessage set one.
 */
package ru.mw.authentication.errors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.qiwiwallet.networking.network.AuthInterceptedException;
import ru.mw.qiwiwallet.networking.network.InterceptedException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthError extends Exception {

    public static final String CODE_801 = "801";
    public static final String CODE_802 = "802";
    public static final String CODE_402 = "402";
    public static final String CODE_803 = "803";
    public static final String CODE_602 = "602";
    public static final String CODE_1202 = "1202";
    public static final String CODE_1402 = "1402";
    public static final String CODE_1201 = "1201";
    public static final String CODE_1000000 = "1000000";
    public static final String CODE_1204 = "1204";
    public static final String CODE_706 = "706";
    public static final String CODE_902 = "902";
    public static final String CODE_1001 = "1001";
    public static final String CODE_206 = "206";
    public static final String BLOCK_URL_PREFIX = "https://wallet.example/block/";
    public static final Integer[] KNOWN_CODES = {200, 201, 401, 1000, 1001, 1002, 1003, 1100, 1101, 1102};
    @JsonProperty("user_message")
    String userMessage;
    @JsonProperty("error_code")
    String code;
    @JsonProperty("error_description")
    String errorDescription;
    @JsonProperty("error")
    String error;

    /**
     * Jackson uses this no-argument constructor before it sets the annotated fields.
     */
    public AuthError() {

    }

    public static AuthError extractAuthError(Throwable throwable){
        AuthError error = null;
        // Only AuthInterceptedException bodies are parsed, and a null result from parsing sends
        // control to the fallbacks below.
        if(throwable instanceof AuthInterceptedException){
            error = ((InterceptedException) throwable).parseBodyOrNull(AuthError.class);
        }
        // Falls back to the cause, then to the throwable itself
        if(error == null){
            try {
                // A non-null cause that is not an AuthError throws a ClassCastException, which is
                // caught below. The result then stays null and the throwable itself is never
                // tried. The same happens when the cause is null and the throwable is not an
                // AuthError.
                error = (AuthError) throwable.getCause();
                if(error == null){
                    error = (AuthError) throwable;
                }
            } catch (Throwable exception){
                exception.printStackTrace();
            }
        }

        return error;
    }

    public AuthError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getError() {
        return error;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    @Override
    public String getMessage() {
        return userMessage;
    }
}
