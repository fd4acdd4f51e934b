package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The card's name as the card API returns it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardNameResponse {

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }
}
