/*
 * Exception for intercepted network responses that reads the response body as JSON with a
 * userMessage field and uses that text as its message. setResponse must run before getMessage can
 * return the server text; until then, or when parsing gives null, the inherited message is used.
 */
package ru.mw.billsplit.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import okhttp3.Response;

import java.io.Serializable;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class BillSplitterCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    /**
     * Parsed body; stays null until setResponse runs.
     */
    private UserMessageBody body;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private static class UserMessageBody implements Serializable {
        @JsonProperty("userMessage")
        String userMessage;

        @JsonIgnore
        String getUserMessage() {
            return userMessage;
        }
    }

    public BillSplitterCustomException() {
        super(null);
    }

    @Override
    public int getHttpCode() {
        return 500;
    }

    @Override
    public String getMessage() {
        if (body == null || body.getUserMessage() == null) {
            return super.getMessage();
        } else {
            return body.getUserMessage();
        }
    }

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(final Response aResponse) {
        super.setResponse(aResponse);
        body = getBodySafeAs(UserMessageBody.class, getResponse().body());
        return this;
    }
}
