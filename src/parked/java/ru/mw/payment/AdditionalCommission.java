package ru.mw.payment;

import java.math.BigDecimal;

/**
 * Wraps a base commission and adds a percentage charge on top; all range getters go to the base.
 */
public class AdditionalCommission extends Commission {
    private final Commission baseCommission;
    private final BigDecimal percent;

    public AdditionalCommission(Commission baseCommission, BigDecimal percent) {
        this.baseCommission = baseCommission;
        this.percent = percent;
    }

    public Commission getBaseCommission() {
        return baseCommission;
    }

    /**
     * The sum argument is unused here but lets subclasses vary the percent by amount.
     */
    public BigDecimal getAdditionalPercent(BigDecimal sum) {
        return percent;
    }

    @Override
    public BigDecimal getComission(BigDecimal sum) {
        return getBaseCommission().getComission(sum);
    }

    @Override
    public BigDecimal getFixedComission(BigDecimal sum) {
        return getBaseCommission().getFixedComission(sum);
    }

    @Override
    public BigDecimal getMaxComission(BigDecimal sum) {
        return getBaseCommission().getMaxComission(sum);
    }

    @Override
    public BigDecimal getMinComission(BigDecimal sum) {
        return getBaseCommission().getMinComission(sum);
    }

    /**
     * Percent taken from the sum plus base commission: sum 1000, base 20, percent 1 gives 1020 * 1
     * / 100 = 10.2.
     */
    public BigDecimal calculateTotalCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        return sum.add(calculateComissionForSum(sum)).multiply(getAdditionalPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    /**
     * Percent of the bare sum: 1000 at 1 percent gives 10.
     */
    public BigDecimal calculatePercentCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        return sum.multiply(getAdditionalPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    /**
     * Not the override below; this adds only the extra percent, 1000 becomes 1010, while
     * calculateSumWithComission uses the base.
     */
    public BigDecimal calculateSumWithCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        return sum.add(calculatePercentCommission(sum));
    }

    @Override
    public BigDecimal calculateComissionForSum(BigDecimal sum) {
        return getBaseCommission().calculateComissionForSum(sum);
    }

    @Override
    public BigDecimal calculateSumWithComission(BigDecimal sum) {
        return getBaseCommission().calculateSumWithComission(sum);
    }

    @Override
    public boolean isZeroCommission() {
        return super.isZeroCommission() && (null == percent || 0 == percent.longValue());
    }
}
