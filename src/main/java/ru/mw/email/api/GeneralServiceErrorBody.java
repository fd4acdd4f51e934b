/*
 * Jackson model of a service error response body. NON_NULL keeps null fields out of the written
 * JSON, and ignoreUnknown skips properties that are not listed here instead of failing the read.
 * The nested Cause gathers every property of the "cause" object into a map from field name to
 * message list, and the exception reads that map to build per-field messages.
 */
package ru.mw.email.api;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralServiceErrorBody implements Serializable {

    @JsonProperty("userMessage")
    String mUserMessage;

    public String getUserMessage() {
        return mUserMessage;
    }

    @JsonProperty("code")
    String mCode;

    @JsonIgnore
    public String getCode() {
        return mCode;
    }

    @JsonProperty("errorCode")
    String mErrorCode;

    @JsonIgnore
    public String getErrorCode() {
        return mErrorCode;
    }

    @JsonProperty("cause")
    Cause mCause;

    @JsonIgnore
    public Cause getCause() {
        return mCause;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cause implements Serializable {

        //Map -> field name:[error messages]
        Map<String, List<String>> mErrorFields = new HashMap<>();

        /**
         * The any-getter writes each map entry back out as its own property of "cause", not as a
         * nested map object.
         */
        @JsonAnyGetter
        public Map<String, List<String>> getErrorFields() {
            // Never null: the map starts empty, so a cause with no properties gives an empty map.
            return mErrorFields;
        }

        /**
         * Cause declares no other properties, so every property of the "cause" object lands here;
         * a repeated name replaces the earlier list.
         */
        @JsonAnySetter
        public void setOtherField(String name, List<String> errorMessage) {
            mErrorFields.put(name, errorMessage);
        }


    }


}
