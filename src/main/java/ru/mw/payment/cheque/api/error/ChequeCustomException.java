/*
 * Exception for cheque-service error responses. Once a response is attached, its body is parsed
 * into an error object, and that object's user-facing message becomes the exception message. The
 * HTTP code it reports is always 400, whatever the response carried.
 */
package ru.mw.payment.cheque.api.error;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.net.HttpURLConnection;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

/**
 * Exception representing error in ResponseBody
 */
public class ChequeCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    private ErrorBody errorBody;

    public ChequeCustomException() {
        // The parent gets no value here; the response arrives later through setResponse.
        super(null);
    }

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        // The parent must store the response first, because getResponse() is read on the next
        // line.
        super.setResponse(response);
        // try to safely parse received response as errorBody
        errorBody = getBodySafeAs(ErrorBody.class, getResponse().body());
        return this;
    }

    @Override
    public int getHttpCode() {
        return HttpURLConnection.HTTP_BAD_REQUEST;
    }

    @Override
    public String getMessage() {
        // Falls back to the parent message when parsing gave nothing or setResponse was never
        // called.
        return errorBody == null ? super.getMessage() : errorBody.getUserMessage();
    }

    /**
     * Unknown JSON properties are ignored, so only userMessage is bound from the error body.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private static class ErrorBody implements Serializable {

        @JsonProperty("userMessage")
        String userMessage;

        @JsonIgnore
        String getUserMessage() {
            return userMessage;
        }

    }
}
