/*
 * Carries a payment amount and currency, which Jackson writes under the keys amount and currency
 * while ignoring unknown keys when reading.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SumToPayment {
    public SumToPayment(Integer currencyCode, BigDecimal amount) {
        mAmount = amount;
        // Zero-pads the numeric code to three digits, so 5 becomes 005 and 643 stays 643.
        mCurrency = String.format("%03d", currencyCode);
    }


    @JsonProperty("amount")
    BigDecimal mAmount;

    @JsonProperty("currency")
    String mCurrency;

}
