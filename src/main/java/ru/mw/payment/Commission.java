/*
 * Computes a payment commission from tiers keyed by the lowest sum each tier applies to. For a
 * given sum the chosen tier is the one with the largest key not above it, or the first tier when
 * the sum is smaller than every key. The tier's percent gives a raw amount, its fixed part is
 * added, and nonzero minimum and maximum bounds then clamp the total. calculateSumWithCommission
 * adds that commission to a positive sum. Tiers come from the constructors and addCommissionRange,
 * and tier values are immutable, so copies can share them.
 */
package ru.mw.payment;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.TreeMap;

import ru.mw.R;

public class Commission implements Serializable{

    /**
     * Keys are ordered by BigDecimal.compareTo, so keys such as 1000 and 1000.00 name the same
     * tier, and a later put replaces the earlier one.
     */
    private final TreeMap<BigDecimal, CommissionValues> mCommissionValues = new TreeMap<>();


    /**
     * Creates a single tier starting at zero, which covers every non-negative sum.
     */
    @SuppressWarnings("UnusedDeclaration")
    public Commission(final BigDecimal commission, final BigDecimal minCommission, final BigDecimal maxCommission, final BigDecimal fixedCommission) {

        mCommissionValues.put(BigDecimal.ZERO, new CommissionValues(commission, minCommission, maxCommission, fixedCommission));
    }

    /**
     * Walks the keys in ascending order and keeps the last key that is at most the sum. Example:
     * with tiers at 0 and 1000, a sum of 500 gives the 0 tier, and 1000 or 5000 gives the 1000
     * tier. A sum below the first key still gets the first tier. With no tiers, a zero-percent
     * default is returned.
     */
    private CommissionValues getSuitableCommissionForSum(BigDecimal sum) {

        if(sum == null) {
            sum = new BigDecimal(0);
        }

        CommissionValues result;

        if(mCommissionValues.isEmpty()) {
            result = new CommissionValues();
        } else {
            TreeMap<BigDecimal, CommissionValues> commissionValuesTreeMap = this.mCommissionValues;
            result = commissionValuesTreeMap.get(commissionValuesTreeMap.firstKey());
        }

        for(BigDecimal sumKey : mCommissionValues.keySet()) {

            if(sumKey.compareTo(sum) <= 0) {
                result = mCommissionValues.get(sumKey);
            } else {
                // Keys are ascending, so once one key exceeds the sum, no later key can match.
                break;
            }
        }

        return result;
    }

    /**
     * Computes only the percent part: sum times percent divided by 100, with no fixed, minimum or
     * maximum applied. Dividing by 100 always terminates, so the quotient is exact; for example,
     * 500 at 2 percent gives 10. A null sum is treated as zero.
     */
    public BigDecimal calculateClearCommissionForSum(final BigDecimal paymentSum) {

        BigDecimal sum = paymentSum;

        if (sum == null) {
            sum = BigDecimal.ZERO;
        }

        return sum.multiply(this.getCommission(sum)).divide(BigDecimal.valueOf(100));
    }

    /**
     * Adds the fixed part to the percent part, then raises the total to the minimum and lowers it
     * to the maximum, skipping any bound that is null or zero. Example: 500 at 2 percent with
     * fixed 5, minimum 20 and maximum 100 gives 10 + 5 = 15, which is raised to 20. The maximum
     * check runs last, so it wins when the minimum exceeds the maximum.
     */
    public BigDecimal calculateCommissionForSum(final BigDecimal paymentSum) {

        BigDecimal resultCommission = this.calculateClearCommissionForSum(paymentSum);
        // The raw argument is passed even when null; the tier lookup treats null as zero, so all
        // four values come from the same tier as the percent part.
        BigDecimal minCommission = this.getMinCommission(paymentSum);
        BigDecimal maxCommission = this.getMaxCommission(paymentSum);
        BigDecimal fixedCommission = this.getFixedCommission(paymentSum);

        if(fixedCommission != null && fixedCommission.compareTo(BigDecimal.ZERO) != 0) {
            resultCommission = resultCommission.add(fixedCommission);
        }

        if (minCommission != null && minCommission.compareTo(BigDecimal.ZERO) != 0 && minCommission.compareTo(resultCommission) > 0) {
            resultCommission = minCommission;
        }

        if(maxCommission != null && maxCommission.compareTo(BigDecimal.ZERO) != 0 && maxCommission.compareTo(resultCommission) < 0) {
            resultCommission = maxCommission;
        }

        return resultCommission;
    }

    public BigDecimal calculateSumWithCommission(final BigDecimal paymentSum) {

        BigDecimal sum = paymentSum;

        if (sum == null) {
            sum = BigDecimal.ZERO;
        }

        // Zero and negative sums are returned unchanged, with no commission added; a null sum
        // comes back as zero.
        if (sum.compareTo(BigDecimal.ZERO) > 0) {
            sum = sum.add(this.calculateCommissionForSum(paymentSum));
        }

        return sum;
    }

    /**
     * fromSum is the lowest sum the tier covers, and a tier with an equal key is replaced. Zero
     * maximum or fixed values are stored as null by CommissionValues.
     */
    public void addCommissionRange(final BigDecimal fromSum, final BigDecimal commission, final BigDecimal minCommission, final BigDecimal maxCommission, final BigDecimal fixedCommission) {

        this.mCommissionValues.put(fromSum, new CommissionValues(commission, minCommission, maxCommission, fixedCommission));
    }

    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(final Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        final Commission that = (Commission) o;

        // Compares the tiers key by key. Tier values use BigDecimal.equals, which is
        // scale-sensitive, so a percent of 2 and one of 2.0 make the commissions unequal.
        if(mCommissionValues != null ? !mCommissionValues.equals(that.mCommissionValues) :
           that.mCommissionValues != null) {
            return false;
        }

        return true;
    }

    public BigDecimal getCommission(final BigDecimal sum) {

        return this.getSuitableCommissionForSum(sum).commission;
    }

    /**
     * Returns the same string resource whatever the tiers hold.
     */
    @SuppressWarnings("SameReturnValue")
    public CharSequence getCommissionInPercentsCaption(final Context context) {

        return context.getText(R.string.paymentComissionQiwi);
    }

    public BigDecimal getFixedCommission(final BigDecimal sum) {

        return this.getSuitableCommissionForSum(sum).fixedCommission;
    }

    public BigDecimal getMaxCommission(final BigDecimal sum) {

        return this.getSuitableCommissionForSum(sum).maximalCommission;
    }

    public BigDecimal getMinCommission(final BigDecimal sum) {

        return this.getSuitableCommissionForSum(sum).minimalCommission;
    }

    @Override
    public int hashCode() {
        return mCommissionValues != null ? mCommissionValues.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Commission{" +
                "mCommissionValues=" + mCommissionValues +
                '}';
    }

    /**
     * Returns true when no tier has a positive percent or a positive fixed part. Minimum and
     * maximum are ignored, so a tier with only a minimum still counts as zero. With no tiers, it
     * returns true.
     */
    public boolean isZeroCommission() {
        Collection<CommissionValues> values = mCommissionValues.values();

        for (CommissionValues v : values) {
            if (v.commission != null && v.commission.signum() > 0 || v.fixedCommission != null && v.fixedCommission.signum() > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts with no tiers; lookups then use the zero default until addCommissionRange is called.
     */
    public Commission() {
    }

    /**
     * Copies the tier map. The emptiness check runs after the copy, so an empty source throws
     * IllegalArgumentException.
     */
    public Commission(final Commission c) {
        this.mCommissionValues.putAll(c.mCommissionValues);
        if (this.mCommissionValues.size() == 0) {
            throw new IllegalArgumentException("Cannot create an instance of the class without any commission values.");
        }
    }

    /**
     * Holds one tier: the percent, minimum, maximum and fixed parts. All fields are final, so
     * copies of a Commission can share tiers.
     */
    private static class CommissionValues implements Serializable{

        private final BigDecimal commission;
        private final BigDecimal minimalCommission;
        private final BigDecimal maximalCommission;
        private final BigDecimal fixedCommission;

        public CommissionValues(final BigDecimal commission, final BigDecimal minCommission, final BigDecimal maxCommission, final BigDecimal fixedCommission) {

            this.commission = commission;
            this.minimalCommission = minCommission;
            // A zero maximum or fixed part is stored as null, so zero and null both mean no bound
            // or no fee. The minimum keeps a zero as given.
            if (maxCommission != null && maxCommission.compareTo(BigDecimal.ZERO) == 0) {
                this.maximalCommission = null;
            } else {
                this.maximalCommission = maxCommission;
            }
            if (fixedCommission != null && fixedCommission.compareTo(BigDecimal.ZERO) == 0) {
                this.fixedCommission = null;
            } else {
                this.fixedCommission = fixedCommission;
            }
        }

        @SuppressWarnings({"RedundantIfStatement", "SimplifiableIfStatement"})
        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            }

            if(o == null || getClass() != o.getClass()) {
                return false;
            }

            CommissionValues that = (CommissionValues) o;

            if(minimalCommission != null ? !minimalCommission.equals(that.minimalCommission) :
               that.minimalCommission != null) {
                return false;
            }

            if(maximalCommission != null ? !maximalCommission.equals(that.maximalCommission) :
               that.maximalCommission != null) {
                return false;
            }

            if(fixedCommission != null ? !fixedCommission.equals(that.fixedCommission) :
               that.fixedCommission != null) {
                return false;
            }

            if(commission != null ? !commission.equals(that.commission) :
               that.commission != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals compares, using a multiplier of 31, so
            // equal tiers hash alike.
            int result = minimalCommission != null ? minimalCommission.hashCode() : 0;
            result = 31 * result + (maximalCommission != null ? maximalCommission.hashCode() : 0);
            result = 31 * result + (fixedCommission != null ? fixedCommission.hashCode() : 0);
            result = 31 * result + (commission != null ? commission.hashCode() : 0);
            return result;
        }

        /**
         * Default tier used for an empty map: zero percent and zero minimum, with no maximum or
         * fixed part, so every commission computed from it is zero.
         */
        public CommissionValues() {
            this.commission = BigDecimal.ZERO;
            this.minimalCommission = BigDecimal.ZERO;
            this.maximalCommission = null;
            this.fixedCommission = null;
        }

        @Override
        public String toString() {
            return "CommissionValues{" +
                    "mMinimalCommission=" + minimalCommission +
                    ", mMaximalCommission=" + maximalCommission +
                    ", mFixedCommission=" + fixedCommission +
                    ", mCommission=" + commission +
                    '}';
        }
    }
}
