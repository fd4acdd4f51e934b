/*
 * Jackson model of an amount: value, minimal-unit value, numeric currency code, a nested
 * CurrencyInfo, and a map for extra entries. No any-getter or any-setter annotation is used, so
 * the map is read and written as an ordinary property named additionalProperties, and unknown keys
 * are dropped by the class annotation instead of landing in it.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AmountDto {


    /**
     * Boxed Integers stay null when the key is absent, and NON_NULL then leaves them out on
     * output.
     */
    @JsonProperty("value")
    private Integer value;
    @JsonProperty("minimalUnitsValue")
    private Integer minimalUnitsValue;
    @JsonProperty("currencyCode")
    private Integer currencyCode;
    @JsonProperty("currency")
    private CurrencyInfo currency;
    @JsonProperty
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public CurrencyInfo getCurrency() {
        return currency;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public Integer getMinimalUnitsValue() {
        return minimalUnitsValue;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * The map starts empty and is never null; a repeated name replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setCurrency(CurrencyInfo currency) {
        this.currency = currency;
    }

    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMinimalUnitsValue(Integer minimalUnitsValue) {
        this.minimalUnitsValue = minimalUnitsValue;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

}
