/*
 * Commission for a bill with a fixed total. The fee is the amount by which the total exceeds the
 * sum: total 500 and sum 480 give 20, and a null sum gives the whole total.
 */
package ru.mw.payment;

import java.math.BigDecimal;

public class BillCommission extends Commission {

    private final BigDecimal totalSum;

    public BillCommission(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    @Override
    public BigDecimal calculateCommissionForSum(BigDecimal sum) {
        if (sum == null) {
            sum = BigDecimal.ZERO;
        }

        return totalSum.subtract(sum);
    }

    @Override
    public BigDecimal calculateSumWithCommission(BigDecimal sum) {
        // Returns the bill total whatever sum is passed.
        return totalSum;
    }
}
