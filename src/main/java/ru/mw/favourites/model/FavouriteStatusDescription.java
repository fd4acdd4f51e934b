/*
 * Holds the reason and user message of a favourite's status as a package-private Jackson model.
 * Null values are left out when writing, and unknown properties are ignored when reading.
 */
package ru.mw.favourites.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
class FavouriteStatusDescription implements Serializable{
    @JsonProperty(value = "reason")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    String reason;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "userMessage")
    String userMessage;

    @JsonIgnore
    public String getReason() {
        return reason;
    }

    @JsonIgnore
    public String getUserMessage() {
        return userMessage;
    }

    /**
     * Returns this so FavouritePayment can create the holder lazily and set one value in a single
     * assignment.
     */
    @JsonIgnore
    public FavouriteStatusDescription setReason(String reason) {
        this.reason = reason;
        return this;
    }

    @JsonIgnore
    public FavouriteStatusDescription setUserMessage(String userMessage) {
        this.userMessage = userMessage;
        return this;
    }
}
