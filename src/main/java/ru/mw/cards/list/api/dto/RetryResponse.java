/*
 * Jackson model of a retry reply with error, next-try text, status and an hours limit, all in
 * public fields. Unlike the other DTOs here it has no ignoreUnknown annotation, so how unknown
 * keys are handled depends on the mapper's settings.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RetryResponse {

    @JsonProperty("error")
    public String error;
    @JsonProperty("nextTry")
    public String nextTry;
    @JsonProperty("status")
    public String status;
    @JsonProperty("hoursLimit")
    public Integer hoursLimit;

    public RetryResponse() {
    }

    /**
     * Leaves hoursLimit null, so NON_NULL omits it when this object is written.
     */
    public RetryResponse(String error,
                         String nextTry, String status) {
        this.error = error;
        this.nextTry = nextTry;
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public Integer getHoursLimit() {
        return hoursLimit;
    }

    public String getNextTry() {
        return nextTry;
    }

    public String getStatus() {
        return status;
    }

    @JsonIgnore
    public boolean isOk() {
        // Lowercases before comparing, so "OK" and "Ok" both count as ok; a null status gives
        // false.
        return status != null && status.toLowerCase().equals("ok");
    }
}
