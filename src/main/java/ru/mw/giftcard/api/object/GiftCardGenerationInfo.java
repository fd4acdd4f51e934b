/*
 * Result of a card generation request as read from JSON. It holds a location string and an
 * optional Warning, and each is null when absent.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GiftCardGenerationInfo {

    @JsonProperty("location")
    private String location;

    /**
     * Null unless the response carries a warning object, so callers must check it before reading
     * the description.
     */
    @JsonProperty("warning")
    private Warning warning;

    @JsonProperty("location")
    public String getLocation() {
        return location;
    }

    @JsonProperty("location")
    public void setLocation(String location) {
        this.location = location;
    }

    @JsonProperty("warning")
    public Warning getWarning() {
        return warning;
    }

    @JsonProperty("warning")
    public void setWarning(Warning warning) {
        this.warning = warning;
    }

}
