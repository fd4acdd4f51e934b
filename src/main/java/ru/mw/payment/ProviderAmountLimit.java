/*
 * Holds a payment amount range in one currency: a minimum that falls back to zero, and an optional
 * maximum where null means no upper bound. mergeLimits combines two such ranges into their
 * intersection.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

public class ProviderAmountLimit implements Serializable {
    private final Currency currency;

    private BigDecimal minimum = BigDecimal.ZERO;
    private BigDecimal maximum;

    /**
     * Neither argument may be null, and the result takes the first limit's currency. For example,
     * merging [10, 500] with [50, no maximum] gives [50, 500].
     */
    public static ProviderAmountLimit mergeLimits(ProviderAmountLimit pLimit1, ProviderAmountLimit pLimit2) {
        ProviderAmountLimit unionLimit = new ProviderAmountLimit(pLimit1.getCurrency());

        BigDecimal minSum;
        // The larger of the two minimums wins, because an amount must satisfy both limits.
        if (pLimit1.minimum.compareTo(pLimit2.minimum) > 0) {
            minSum = pLimit1.minimum;
        } else {
            minSum = pLimit2.minimum;
        }

        BigDecimal maxSum;
        // A null maximum is unbounded, so the other limit's maximum is used. If both are set, the
        // smaller one is used.
        if (pLimit1.maximum == null) {
            maxSum = pLimit2.maximum;
        } else {
            if (pLimit2.maximum == null) {
                maxSum = pLimit1.maximum;
            } else {
                if (pLimit1.maximum.compareTo(pLimit2.maximum) < 0) {
                    maxSum = pLimit1.maximum;
                } else {
                    maxSum = pLimit2.maximum;
                }
            }
        }
        unionLimit.setLimits(minSum, maxSum);

        return unionLimit;
    }

    public ProviderAmountLimit(Currency pCurrency) {
        currency = pCurrency;
    }

    public void setLimits(BigDecimal pMinimum, BigDecimal pMaximum) {
        setMinimum(pMinimum);
        setMaximum(pMaximum);
    }

    public Currency getCurrency() {
        return currency;
    }

    public Money getMinimumMoney() {
        return new Money(currency, minimum);
    }

    /**
     * A null minimum is stored as zero, so the minimum field and getMinimumMoney never return
     * null.
     */
    public void setMinimum(BigDecimal pMinimum) {
        if (pMinimum == null) {
            minimum = BigDecimal.ZERO;
        } else {
            minimum = pMinimum;
        }
    }

    /**
     * Returns null when no upper bound is set. Callers must check for this before comparing.
     */
    public Money getMaximumMoney() {
        if (maximum == null) {
            return null;
        }
        return new Money(currency, maximum);
    }

    public void setMaximum(BigDecimal pMaximum) {
        maximum = pMaximum;
    }

    @Override
    public boolean equals(Object pLimit) {
        if (pLimit == null || !(pLimit instanceof ProviderAmountLimit)) {
            return false;
        }
        return Utils.objectsEqual(currency, ((ProviderAmountLimit) pLimit).currency)
                && Utils.isAmountEqual(minimum, ((ProviderAmountLimit) pLimit).minimum)
                && Utils.isAmountEqual(maximum, ((ProviderAmountLimit) pLimit).maximum);
    }

    @Override
    public int hashCode() {
        // Hashing the double values instead of the BigDecimals makes 10.0 and 10.00 hash alike;
        // BigDecimal.hashCode would tell them apart by scale.
        return Arrays.hashCode(new Object[] {currency, minimum.doubleValue(), maximum == null ? null : maximum.doubleValue()});
    }
}
