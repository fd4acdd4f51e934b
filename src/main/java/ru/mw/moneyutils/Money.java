package ru.mw.moneyutils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount in a currency. Written from its callers: they build it from a Currency and a
 * BigDecimal sum and read both back with getCurrency() and getSum().
 */
public class Money implements Serializable {

    private final Currency currency;
    private final BigDecimal sum;

    public Money(Currency currency, BigDecimal sum) {
        this.currency = currency;
        this.sum = sum;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getSum() {
        return sum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Money)) return false;
        Money other = (Money) o;
        return (currency == null ? other.currency == null : currency.equals(other.currency))
                && (sum == null ? other.sum == null : other.sum != null && sum.compareTo(other.sum) == 0);
    }

    @Override
    public int hashCode() {
        return (currency == null ? 0 : currency.hashCode()) * 31 + (sum == null ? 0 : sum.stripTrailingZeros().hashCode());
    }

    @Override
    public String toString() {
        return (sum == null ? "" : sum.toPlainString()) + " " + (currency == null ? "" : currency.getCurrencyCode());
    }
}
