/*
 * Replaces the percent part of a PercentCommission with the full commission of a second
 * Commission. The first Commission goes to the parent constructor. calculatePercentCommission and
 * getPercent read only additionalCommission, while isZeroCommission and equals combine both.
 */
package ru.mw.payment;

import java.math.BigDecimal;

public class ExtAdditionalCommission extends PercentCommission {

    private final Commission additionalCommission;

    public ExtAdditionalCommission(final Commission percentCommission, final Commission additionalCommission) {
        super(percentCommission, null);
        this.additionalCommission = additionalCommission;
    }

    /**
     * Uses calculateCommissionForSum, so the second Commission's minimum, maximum and fixed parts
     * apply here, not only its percent. A null sum becomes zero.
     */
    @Override
    public BigDecimal calculatePercentCommission(final BigDecimal paySum) {

        BigDecimal sum = paySum;

        if (paySum == null) {
            sum = BigDecimal.ZERO;
        }

        return this.additionalCommission.calculateCommissionForSum(sum);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        if(!super.equals(o)) {
            return false;
        }

        final ExtAdditionalCommission that = (ExtAdditionalCommission) o;

        if(additionalCommission != null ? !additionalCommission.equals(that.additionalCommission) :
           that.additionalCommission != null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isZeroCommission() {
        // Returns true only if the parent is zero and the second Commission is either absent or
        // zero as well.
        return super.isZeroCommission() && (additionalCommission == null || additionalCommission.isZeroCommission());
    }

    @Override
    public BigDecimal getPercent(final BigDecimal sum) {

        return this.additionalCommission.getCommission(sum);
    }

    @Override
    public String toString() {
        return "ExtAdditionalCommission{" +
                "mAdditionalComission=" + additionalCommission +
                '}';
    }
}
