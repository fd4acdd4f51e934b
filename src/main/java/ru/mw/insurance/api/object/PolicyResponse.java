package ru.mw.insurance.api.object;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.moneyutils.Money;

/**
 * The answer to a calculation (status POSSIBLE or NOT_POSSIBLE, coverage and price) or to a
 * created policy (status, id and number).
 */
public class PolicyResponse {
    @JsonProperty("status") private String status;
    @JsonProperty("id") private Long id;
    @JsonProperty("policyNumber") private String policyNumber;
    @JsonProperty("coverage") private Coverage coverage;
    @JsonProperty("price") private Price price;

    public String getStatus() { return status; }

    public Long getId() { return id; }

    public String getPolicyNumber() { return policyNumber; }

    public Coverage getCoverage() { return coverage; }

    public Price getPrice() { return price; }

    public static class Coverage {
        @JsonProperty("insuredAmount") private Amount insuredAmount;

        public Money getInsuredAmount() { return insuredAmount; }
    }

    public static class Price {
        @JsonProperty("totalAmount") private Amount totalAmount;

        public Money getTotalAmount() { return totalAmount; }
    }

    /** A sum with its ISO 4217 currency code, e.g. {"amount": 990, "currency": "RUB"}. */
    public static class Amount extends Money {
        @JsonCreator
        public Amount(@JsonProperty("amount") BigDecimal amount, @JsonProperty("currency") String currency) {
            super(Currency.getInstance(currency), amount);
        }
    }
}
