/*
 * Jackson model of an amount with the same shape as AmountDto, but holding a nested
 * CurrencyInfoLite and with annotations on both fields and accessors. The extras map is read and
 * written as an ordinary property named additionalProperties, since no any-getter or any-setter is
 * declared; unknown keys are dropped by the class annotation.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MoneyAmountDto {


    @JsonProperty("value")
    private Integer value;
    @JsonProperty("minimalUnitsValue")
    private Integer minimalUnitsValue;
    @JsonProperty("currencyCode")
    private Integer currencyCode;
    @JsonProperty("currency")
    private CurrencyInfoLite currency;
    @JsonProperty
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Has no annotation, but the annotated field still maps the currency key.
     */
    public CurrencyInfoLite getCurrency() {
        return currency;
    }

    /**
     * The derived name matches the field's, so the field and getter form one property.
     */
    @JsonProperty
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("currencyCode")
    public Integer getCurrencyCode() {
        return currencyCode;
    }

    @JsonProperty("minimalUnitsValue")
    public Integer getMinimalUnitsValue() {
        return minimalUnitsValue;
    }

    @JsonProperty("value")
    public Integer getValue() {
        return value;
    }

    /**
     * The map is never null; a repeated name replaces the earlier value.
     */
    @JsonProperty
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("currency")
    public void setCurrency(CurrencyInfoLite currency) {
        this.currency = currency;
    }

    @JsonProperty("currencyCode")
    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    @JsonProperty("minimalUnitsValue")
    public void setMinimalUnitsValue(Integer minimalUnitsValue) {
        this.minimalUnitsValue = minimalUnitsValue;
    }

    @JsonProperty("value")
    public void setValue(Integer value) {
        this.value = value;
    }

}
