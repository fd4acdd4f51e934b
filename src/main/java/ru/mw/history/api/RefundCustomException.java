/*
 * Interceptor exception for refund calls that takes its message from the error response body.
 * setResponse parses the body into ErrorBody; getMessage then returns its userMessage, or the base
 * message when no body was parsed. The reported HTTP code is always 500, whatever status the
 * response had.
 */
package ru.mw.history.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class RefundCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private static class ErrorBody implements Serializable {
        @JsonProperty("userMessage")
        String userMessage;

        @JsonIgnore
        String getUserMessage() {
            return this.userMessage;
        }
    }

    private ErrorBody errorBody;


    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        // Runs after the base class has stored the response, so getResponse() returns the response
        // just passed in.
        errorBody = getBodySafeAs(ErrorBody.class, getResponse().body());
        return this;
    }

    public RefundCustomException() {
        super(null);
    }

    @Override
    public int getHttpCode() {
        return 500;
    }

    @Override
    public String getMessage() {
        // If the body was parsed but had no userMessage, this returns null rather than the base
        // message.
        return errorBody == null ? super.getMessage() : errorBody.getUserMessage();
    }
}
