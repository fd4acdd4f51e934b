/*
 * Serializable, read-only form of the error fields, bound by Jackson to the serviceName,
 * userMessage, traceId and errorCode keys; unknown keys are ignored and nulls are not written.
 */
package ru.mw.error.Errors;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ErrorDetails implements Serializable {

    @JsonProperty("serviceName")
    String serviceName;

    @JsonProperty("userMessage")
    String userMessage;

    @JsonProperty("traceId")
    String traceId;

    @JsonProperty("errorCode")
    String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Package-private: the exception classes in this package read it to build their messages.
     */
    String getUserMessage() {
        return userMessage;
    }
}
