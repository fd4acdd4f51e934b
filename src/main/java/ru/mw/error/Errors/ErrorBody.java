/*
 * Serializable error payload holding service name, user message, trace id and error code, bound by
 * Jackson to the JSON keys of the same names; unknown keys are skipped on reading and null fields
 * are left out on writing. After reading, only the trace id can be changed.
 */
package ru.mw.error.Errors;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ErrorBody implements Serializable {

    @JsonProperty("serviceName")
    String serviceName;

    @JsonProperty("userMessage")
    String userMessage;

    @JsonProperty("traceId")
    String traceId;

    @JsonProperty("errorCode")
    String errorCode;

    @JsonIgnore
    public String getErrorCode() {
        return errorCode;
    }

    @JsonIgnore
    public String getServiceName() {
        return serviceName;
    }

    @JsonIgnore
    public String getTraceId() {
        return traceId;
    }

    @JsonIgnore
    public String getUserMessage() {
        return userMessage;
    }

    // An empty trace id leaves the current one in place
    @JsonIgnore
    public void setTraceId(String traceId) {
        // TextUtils.isEmpty treats null as empty too, so setTraceId(null) keeps the old id just as
        // setTraceId("") does, while "abc" replaces it.
        this.traceId = TextUtils.isEmpty(traceId) ? this.traceId : traceId;
    }
}
