/*
 * Exception for intercepted network responses that parses the response body into an ErrorBody
 * holding userMessage, errorCode and serviceName. The body is filled only by setResponse, so
 * getBody returns null before it runs or when parsing gives null.
 */
package ru.mw.conversations.exception;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import okhttp3.Response;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class MessagesCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    /**
     * Public and also returned by getBody; null until setResponse parses a body.
     */
    public ErrorBody body;

    public MessagesCustomException() {
        super(null);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ErrorBody implements Serializable {
        @JsonProperty("userMessage")
        String userMessage;
        @JsonProperty("errorCode")
        String errorCode;
        @JsonProperty("serviceName")
        String serviceName;

        public String getErrorCode() {
            return errorCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response aResponse) {
        super.setResponse(aResponse);
        // Parses the body of the response passed in, after the superclass has stored it.
        body = getBodySafeAs(ErrorBody.class, aResponse.body());
        return this;
    }

    public ErrorBody getBody() {
        return body;
    }
}
