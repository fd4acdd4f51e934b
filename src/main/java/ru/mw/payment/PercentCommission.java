/*
 * Commission that wraps a base commission and adds a percentage charge on top. Every inherited
 * Commission query delegates to the base, so the percent appears only through the calculatePercent
 * and calculateSumWithPercentCommission methods, which read it via getPercent.
 */
package ru.mw.payment;

import java.math.BigDecimal;

public class PercentCommission extends Commission
{

    private final Commission baseCommission;
    private final BigDecimal percent;

    public PercentCommission(Commission baseCommission, BigDecimal percent)
    {
        this.baseCommission = baseCommission;
        this.percent = percent;
    }

    @Override
    public BigDecimal calculateCommissionForSum(BigDecimal sum)
    {
        return getBaseCommission().calculateCommissionForSum(sum);
    }

    /**
     * Takes the percent of the sum plus the base commission: sum 100, base commission 10 and
     * percent 2 give 110 × 2 / 100 = 2.2.
     */
    public BigDecimal calculatePercentOfSumWithCommission(BigDecimal sum)
    {
        if (sum == null)
        {
            sum = BigDecimal.ZERO;
        }
        BigDecimal sumWithComission = sum.add(calculateCommissionForSum(sum));
        // Dividing by 100 always gives a terminating decimal, so divide without a MathContext does
        // not throw for a non-terminating result.
        return sumWithComission.multiply(getPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    public BigDecimal calculatePercentCommission(BigDecimal sum)
    {
        if (sum == null)
        {
            sum = BigDecimal.ZERO;
        }
        // Example: sum 200 and percent 1.5 give 300.0 / 100 = 3.0.
        return sum.multiply(getPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    @Override
    public BigDecimal calculateSumWithCommission(BigDecimal sum)
    {
        return getBaseCommission().calculateSumWithCommission(sum);
    }

    public BigDecimal calculateSumWithPercentCommission(BigDecimal sum)
    {
        if (sum == null)
        {
            sum = BigDecimal.ZERO;
        }
        // Adds only the percent part, not the base commission: sum 200 at 1.5 percent gives 203.0.
        return sum.add(calculatePercentCommission(sum));
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        PercentCommission commission = (PercentCommission) o;

        // BigDecimal.equals compares scale too, so percents 1.5 and 1.50 make two commissions
        // unequal.
        if (percent != null ? !percent.equals(commission.percent) : commission.percent != null) return false;
        return baseCommission != null ? baseCommission.equals(commission.baseCommission) : commission.baseCommission == null;

    }

    @Override
    public boolean isZeroCommission()
    {
        // signum ignores scale, so a percent of 0.00 still counts as zero.
        return getBaseCommission().isZeroCommission() && (percent == null || percent.signum() == 0);
    }

    /**
     * The sum is not used here; the same percent applies to any sum.
     */
    public BigDecimal getPercent(BigDecimal sum)
    {
        return percent;
    }


    public Commission getBaseCommission()
    {
        return baseCommission;
    }

    @Override
    public BigDecimal getCommission(BigDecimal sumBase)
    {
        return getBaseCommission().getCommission(sumBase);
    }

    @Override
    public BigDecimal getFixedCommission(BigDecimal sumBase)
    {
        return getBaseCommission().getFixedCommission(sumBase);
    }

    @Override
    public BigDecimal getMaxCommission(BigDecimal sumBase)
    {
        return getBaseCommission().getMaxCommission(sumBase);
    }

    @Override
    public BigDecimal getMinCommission(BigDecimal sumBase)
    {
        return getBaseCommission().getMinCommission(sumBase);
    }
}
