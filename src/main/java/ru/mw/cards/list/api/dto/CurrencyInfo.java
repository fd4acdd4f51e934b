/*
 * Holds currency details read from the cards API with Jackson: a code, fraction digits, a numeric
 * code, a symbol and a display name. Keys it does not declare go through the any-setter into
 * additionalProperties, and the any-getter writes them back out, so a read-then-write round trip
 * keeps them. Null fields are left out on output.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * Unknown keys are routed to setAdditionalProperty by the any-setter, so ignoreUnknown only
 * matters if that setter goes away.
 */
@JsonIgnoreProperties(
  ignoreUnknown = true
)@JsonInclude(JsonInclude.Include.NON_NULL)

public class CurrencyInfo {
    @JsonProperty("currencyCode")
    private String currencyCode;
    /**
     * Boxed so a missing key stays null and is then omitted on output rather than written as 0.
     */
    @JsonProperty("defaultFractionDigits")
    private Integer defaultFractionDigits;
    @JsonProperty("numericCode")
    private Integer numericCode;
    @JsonProperty("symbol")
    private String symbol;
    @JsonProperty("displayName")
    private String displayName;
    /**
     * A HashMap, so retained keys are written in no fixed order, and a repeated key keeps the last
     * value set.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * Returns the live map; changes made through it show up in the next serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    @JsonProperty("defaultFractionDigits")
    public Integer getDefaultFractionDigits() {
        return defaultFractionDigits;
    }

    @JsonProperty("displayName")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("numericCode")
    public Integer getNumericCode() {
        return numericCode;
    }

    @JsonProperty("symbol")
    public String getSymbol() {
        return symbol;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("currencyCode")
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @JsonProperty("defaultFractionDigits")
    public void setDefaultFractionDigits(Integer defaultFractionDigits) {
        this.defaultFractionDigits = defaultFractionDigits;
    }

    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonProperty("numericCode")
    public void setNumericCode(Integer numericCode) {
        this.numericCode = numericCode;
    }

    @JsonProperty("symbol")
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

}
