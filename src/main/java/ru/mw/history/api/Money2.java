/*
 * JSON model of an amount with a numeric currency code that converts to the moneyutils Money2 for
 * formatting. It also serves as a Comparator that orders values by a fixed per-currency weight,
 * not by amount.
 */
package ru.mw.history.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

/**
 * Amount with currency
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Money2 implements Serializable, Comparator {

    @JsonProperty("amount")
    private BigDecimal amount;
    @JsonProperty("currency")
    private Integer currency;

    /**
     * Both amount and currency must match. BigDecimal.equals also compares scale, so 1.0 and 1.00
     * in the same currency are not equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Money2)) return false;

        Money2 money2 = (Money2) o;

        if (getAmount() != null ? !getAmount().equals(money2.getAmount()) : money2.getAmount() != null)
            return false;
        return getCurrency() != null ? getCurrency().equals(money2.getCurrency()) : money2.getCurrency() == null;

    }

    public int hashCode() {
        int result = getAmount() != null ? getAmount().hashCode() : 0;
        result = 31 * result + (getCurrency() != null ? getCurrency().hashCode() : 0);
        return result;
    }

    /**
     * No args constructor for use in serialization
     */
    public Money2() {
    }

    @JsonIgnore
    public Money2(BigDecimal amount, Integer currency) {
        super();
        this.amount = amount;
        this.currency = currency;
    }

    @JsonProperty("amount")
    public BigDecimal getAmount() {
        return amount;
    }

    @JsonProperty("currency")
    public Integer getCurrency() {
        return currency;
    }

    @JsonProperty("amount")
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @JsonProperty("currency")
    public void setCurrency(Integer currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return Utils.formatMoneyDefault(toMoneyValue());
    }

    // ordering weight of the currency, used by compare
    private static int minorUnits(Money2 amount) {
        // The Integer code is unboxed for the switch. Any code not listed gets weight 0 and so
        // sorts after the listed ones.
        switch (amount.getCurrency()) {
            case 643:
                return 100;
            case 978:      // EUR
                return 10;
            case 840:      // USD
                return 50;
            default:
                return 0;
        }
    }

    /**
     * Resolves the numeric code to a currency through CurrencyUtils and pairs it with the amount;
     * toString formats this converted value.
     */
    public ru.mw.moneyutils.Money2 toMoneyValue() {
        return new ru.mw.moneyutils.Money2(CurrencyUtils.getCurrencyFromNumeric(getCurrency()), getAmount());
    }

    public String format() {
        return Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(getCurrency()), getAmount());
    }

    /**
     * Sorts by descending weight, since compare(a, b) is weight(b) - weight(a). For a with code
     * 643 (weight 100) and b with 840 (weight 50), the result is 50 - 100 = -50, so a comes first.
     * Amounts are ignored, and an argument that is not a Money2 makes the cast throw
     * ClassCastException.
     */
    @Override
    public int compare(Object o, Object o2) {
        return minorUnits((Money2) o2) - minorUnits((Money2) o);
    }
}
