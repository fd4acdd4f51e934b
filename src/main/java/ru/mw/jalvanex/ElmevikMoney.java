/*
 * Holds a JSON amount string and a numeric currency code, and converts them into Money2.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikMoney {
    @JsonProperty("amount")
    String amount;

    @JsonProperty("currency")
    int currencyCode;

    public Money2 getMoney() {
        // Parses the amount anew on each call. A null amount throws NullPointerException and a
        // non-numeric one throws NumberFormatException.
        return new Money2(CurrencyUtils.getCurrencyFromNumeric(currencyCode), new BigDecimal(amount));
    }
}
