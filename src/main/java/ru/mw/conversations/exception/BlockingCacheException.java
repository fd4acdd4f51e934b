/*
 * Represents an HTTP 423 response from the network layer and carries the parsed service error
 * body. details is available only after setResponse runs. Until then, or if parsing yields null,
 * getMessage falls back to the base message.
 */
package ru.mw.conversations.exception;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class BlockingCacheException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    private ServiceError details;

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        // The body parsed into ServiceError is what getMessage later shows to the user.
        details = getBodySafeAs(ServiceError.class, response.body());
        return this;
    }

    public BlockingCacheException() {
        super(null);
    }

    public ServiceError getDetails() {
        return details;
    }

    @Override
    public int getHttpCode() {
        // Returns this fixed code whatever status the response actually has.
        return 423;
    }

    @Override
    public String getMessage() {
        return details == null ? super.getMessage() : details.getUserMessage();
    }

    /**
     * Unknown body fields are ignored, and null fields are left out when written.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ServiceError implements Serializable {

        @JsonProperty("serviceName")
        String serviceName;

        @JsonProperty("errorCode")
        String errorCode;

        @JsonProperty("userMessage")
        String userMessage;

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
}
