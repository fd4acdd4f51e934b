/*
 * Money amount paired with a currency, which is kept as a three-digit numeric code string and
 * serialized as "currency" and "amount". The Currency-based constructor and getCurrency convert
 * between that string and java.util.Currency through CurrencyUtils.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.utils.Utils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikSum implements Serializable {

    @JsonCreator
    public ElmevikSum(@JsonProperty("currency") String currency, @JsonProperty("amount") BigDecimal amount) {
        mCurrency = currency;
        mAmount = amount;
    }

    public ElmevikSum(Currency currency, BigDecimal amount) {
        mAmount = amount;
        // The numeric code is zero-padded to three digits, so a code of 36 becomes "036" and 643
        // stays "643".
        mCurrency = String.format("%03d", CurrencyUtils.getNumericCode(currency));
    }

    @JsonProperty("currency")
    String mCurrency;

    @JsonProperty("amount")
    BigDecimal mAmount;

    @JsonIgnore
    public Currency getCurrency() {
        // Integer.parseInt reads "036" back as 36, and a currency string that is not a number
        // throws NumberFormatException.
        return CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(mCurrency));
    }

    @JsonIgnore
    public BigDecimal getAmount() {
        return mAmount;
    }

    @Override
    public boolean equals(final Object other) {

        if (other == null) return false;

        // Requires the exact same class, so an instance of a subclass never equals a plain
        // ElmevikSum.
        if (getClass() != other.getClass()) return false;

        final ElmevikSum otherSum = (ElmevikSum) other;

        // Two sums are equal only when the amounts pass Utils.isAmountEqual and the currency
        // strings pass Utils.equalsNullSafe.
        if (!Utils.isAmountEqual(mAmount, otherSum.mAmount)) return false;
        if (!Utils.equalsNullSafe(mCurrency, otherSum.mCurrency)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The amount is left out: Utils.isAmountEqual treats amounts of different scale as equal.
        return Objects.hash(mCurrency);
    }
}
