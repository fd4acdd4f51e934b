/*
 * Wraps a base Commission and adds an extra percentage on top. The fee queries delegate to the
 * base, while the calculate methods apply the percentage to the sum. The percent-based methods
 * treat a null sum as zero.
 */
package ru.mw.payment;

import java.math.BigDecimal;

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
     * The sum argument is ignored, so the same percent comes back for every amount.
     */
    public BigDecimal getAdditionalPercent(BigDecimal sum) {
        return percent;
    }

    @Override
    public BigDecimal getCommission(BigDecimal sum) {
        return getBaseCommission().getCommission(sum);
    }

    @Override
    public BigDecimal getFixedCommission(BigDecimal sum) {
        return getBaseCommission().getFixedCommission(sum);
    }

    @Override
    public BigDecimal getMaxCommission(BigDecimal sum) {
        return getBaseCommission().getMaxCommission(sum);
    }

    @Override
    public BigDecimal getMinCommission(BigDecimal sum) {
        return getBaseCommission().getMinCommission(sum);
    }

    public BigDecimal calculateTotalCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        // Takes the percentage of the sum plus the base fee. With sum 1000, base fee 20 and
        // percent 2, the result is (1000 + 20) × 2 / 100 = 20.4. Dividing by 100 always gives a
        // finite decimal, so the unscaled divide needs no rounding mode.
        return sum.add(calculateCommissionForSum(sum)).multiply(getAdditionalPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    public BigDecimal calculatePercentCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        // Takes the percentage of the bare sum only: 1000 × 2 / 100 = 20.
        return sum.multiply(getAdditionalPercent(sum)).divide(BigDecimal.valueOf(100));
    }

    public BigDecimal calculateSumWithCommission(BigDecimal sum) {
        if (null == sum) {
            sum = BigDecimal.ZERO;
        }
        // Adds only the extra percentage, not the base fee, so 1000 becomes 1020.
        return sum.add(calculatePercentCommission(sum));
    }

    @Override
    public BigDecimal calculateCommissionForSum(BigDecimal sum) {
        return getBaseCommission().calculateCommissionForSum(sum);
    }

    /**
     * Unlike calculateSumWithCommission, this returns the base's own total and ignores the extra
     * percentage.
     */
    public BigDecimal calculateSumWithComission(BigDecimal sum) {
        return getBaseCommission().calculateSumWithCommission(sum);
    }

    @Override
    public boolean isZeroCommission() {
        // Counts as zero only when the base is zero and the extra percent is absent or numerically
        // zero.
        return getBaseCommission().isZeroCommission() && (null == percent || 0 == percent.signum());
    }
}
