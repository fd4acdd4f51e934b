/*
 * Holds the same five currency fields as CurrencyInfo but keeps no map of extra keys, so
 * undeclared JSON keys are dropped on read because of ignoreUnknown and never written back. Null
 * fields are skipped when serializing.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
  ignoreUnknown = true
)@JsonInclude(JsonInclude.Include.NON_NULL)
public class CurrencyInfoLite {

    /**
     * Every field is a reference type, so any key missing from the response stays null and is
     * dropped from the output under NON_NULL.
     */
    @JsonProperty("currencyCode")
    private String currencyCode;
    @JsonProperty("defaultFractionDigits")
    private Integer defaultFractionDigits;
    @JsonProperty("numericCode")
    private Integer numericCode;
    @JsonProperty("symbol")
    private String symbol;
    @JsonProperty("displayName")
    private String displayName;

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

    /**
     * Setters assign the value as given, so an empty or unrecognized code is stored without any
     * check.
     */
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
