/*
 * Commission for a fixed total: the payable amount is the total whatever the sum, and the
 * commission is the difference, e.g. total 100 and sum 80 give 20.
 */
package ru.mw.payment;

import java.math.BigDecimal;

public class FixedTotalCommission extends Commission
{
    private final BigDecimal total;

    public FixedTotalCommission(BigDecimal total)
    {
        this.total = total;
    }

    @Override
    public BigDecimal calculateCommissionForSum(BigDecimal sum)
    {
        if (sum == null)
        {
            sum = BigDecimal.ZERO;
        }
        return total.subtract(sum);
    }

    @Override
    public BigDecimal calculateSumWithCommission(BigDecimal sum)
    {
        return total;
    }
}
