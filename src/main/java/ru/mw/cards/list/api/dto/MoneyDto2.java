/*
 * Carries an integer amount and a numeric currency code from JSON and converts them into a Money2;
 * null fields are omitted when serializing.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MoneyDto2 {

    @JsonProperty("amount")
    private Integer amount;
    @JsonProperty("currency")
    private Integer currency;

    /**
     * Looks up the currency by its numeric code and wraps the amount in a BigDecimal; if this
     * throws IllegalArgumentException, the trace is printed and null is returned, so callers must
     * check for null.
     */
    public Money2 toMoney(){
        try {
            return new Money2(CurrencyUtils.getCurrencyFromNumeric(getCurrency()), new BigDecimal(getAmount()));
        }catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return null;
    }

    @JsonProperty("amount")
    public Integer getAmount() {
        return amount;
    }

    @JsonProperty("currency")
    public Integer getCurrency() {
        return currency;
    }

    @JsonProperty("amount")
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    @JsonProperty("currency")
    public void setCurrency(Integer currency) {
        this.currency = currency;
    }
}
