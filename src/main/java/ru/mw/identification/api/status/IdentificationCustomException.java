/*
 * Exception for identification responses with status 422, which IdentificationClient registers
 * through IdentificationCustomException::new. The instance is built without a response; when
 * setResponse receives one, the body is parsed into ErrorResponse and kept in the error field.
 * getMessage then prefers the server's userMessage. hasCauseDetails reports whether the server
 * listed errors for any of the four passport fields in ErrorCause.
 */
package ru.mw.identification.api.status;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class IdentificationCustomException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
    /**
     * Null until setResponse runs, and it stays null if the body cannot be parsed as
     * ErrorResponse.
     */
    private ErrorResponse error;

    /**
     * Calls super first so that getResponse returns the new response before its body is parsed; it
     * returns this for chaining.
     */
    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        error = getBodySafeAs(ErrorResponse.class, getResponse().body());
        return this;
    }

    /**
     * This is the only constructor, so IdentificationCustomException::new binds to it, and the
     * response arrives later through setResponse.
     */
    public IdentificationCustomException() {
        super(null);
    }

    public ErrorResponse getError() {
        return error;
    }

    /**
     * Always returns 422, whatever status the stored response carries.
     */
    @Override
    public int getHttpCode() {
        return 422;
    }

    /**
     * Falls back to the superclass message only when no ErrorResponse was parsed; a parsed body
     * without userMessage yields null.
     */
    @Override
    public String getMessage() {
        return error == null ? super.getMessage() : error.getUserMessage();
    }

    /**
     * Returns false when there is no parsed error or no cause; otherwise it returns true if at
     * least one of the four lists is present, even an empty one.
     */
    public boolean hasCauseDetails() {
        if (error == null || error.cause == null) {
            return false;
        } else {
            return error.cause.passport != null ||
                    error.cause.issueAuthorityCode != null ||
                    error.cause.issueAuthorityName != null ||
                    error.cause.issueDate != null;
        }
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorResponse implements Serializable {
        @JsonProperty("serviceName")
        private String serviceName;

        @JsonProperty("dateTime")
        private String dateTime;

        @JsonProperty("traceId")
        private String traceId;

        @JsonProperty("userMessage")
        private String userMessage;

        @JsonProperty("errorCode")
        private String errorCode;

        @JsonProperty("cause")
        private ErrorCause cause;

        /**
         * Receives, through the any-setter, every JSON field not mapped above, so extra fields are
         * kept instead of dropped; it is ignored as a property so it is not written under its own
         * name.
         */
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<>();

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonProperty("cause")
        public ErrorCause getCause() {
            return cause;
        }

        @JsonProperty("dateTime")
        public String getDateTime() {
            return dateTime;
        }

        @JsonProperty("errorCode")
        public String getErrorCode() {
            return errorCode;
        }

        @JsonProperty("serviceName")
        public String getServiceName() {
            return serviceName;
        }

        @JsonProperty("traceId")
        public String getTraceId() {
            return traceId;
        }

        @JsonProperty("userMessage")
        public String getUserMessage() {
            return userMessage;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        @JsonProperty("cause")
        public void setCause(ErrorCause cause) {
            this.cause = cause;
        }

        @JsonProperty("dateTime")
        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        @JsonProperty("errorCode")
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        @JsonProperty("serviceName")
        public void setServiceName(String ServiceName) {
            this.serviceName = ServiceName;
        }

        @JsonProperty("traceId")
        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        @JsonProperty("userMessage")
        public void setUserMessage(String userMessage) {
            this.userMessage = userMessage;
        }

        /**
         * Holds the per-field error lists, keyed by the passport field names; each list holds the
         * messages for that field and is null when the field was not mentioned.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public class ErrorCause {
            @JsonProperty("passport")
            List<String> passport;
            @JsonProperty("issueAuthorityCode")
            List<String> issueAuthorityCode;
            @JsonProperty("issueAuthorityName")
            List<String> issueAuthorityName;
            @JsonProperty("issueDate")
            List<String> issueDate;

            /**
             * These getters are ignored for JSON so they do not add properties with the Cause
             * suffix; the fields carry the JSON names.
             */
            @JsonIgnore
            public List<String> getIssueAuthorityCodeCause() {
                return issueAuthorityCode;
            }

            @JsonIgnore
            public List<String> getIssueAuthorityNameCause() {
                return issueAuthorityName;
            }

            @JsonIgnore
            public List<String> getIssueDateCause() {
                return issueDate;
            }

            @JsonIgnore
            public List<String> getPassportCause() {
                return passport;
            }
        }    }
}
