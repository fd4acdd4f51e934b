/*
 * Holds an amount range in one currency: a lower bound that defaults to zero and is reset to zero
 * when set to null, and an upper bound where null means no limit. merge intersects two ranges, the
 * getters wrap the bounds as Money2, and equality goes by currency and amounts.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import ru.mw.moneyutils.Money2;
import ru.mw.utils.Utils;

public class MoneyRange implements Serializable {

    private final Currency currency;
    private BigDecimal lowerBound = BigDecimal.ZERO;
    private BigDecimal upperBound; // nullable

    public MoneyRange(final Currency currency) {

        this.currency = currency;
    }

    /**
     * Intersects two ranges: takes the larger lower bound and the smaller upper bound, and a null
     * upper bound yields to the other range's. Example: [100, 500] and [200, none] give [200,
     * 500]. The currency comes from v1 alone.
     */
    public static MoneyRange merge(final MoneyRange v1, final MoneyRange v2) {

        final MoneyRange result = new MoneyRange(v1.getCurrency());
        final BigDecimal lower = v1.lowerBound.compareTo(v2.lowerBound) > 0 ? v1.lowerBound : v2.lowerBound;
        BigDecimal upper = v1.upperBound;
        if (upper != null) {
            if (v2.upperBound != null) {
                upper = upper.compareTo(v2.upperBound) < 0 ? v1.upperBound : v2.upperBound;
            }
        } else {
            upper = v2.upperBound;
        }
        result.setRange(lower, upper);

        return result;
    }

    public Money2 getUpperMoney() {

        // Returns null when no upper bound is set.
        return this.upperBound == null ? null : new Money2(this.currency, this.upperBound);
    }

    /**
     * The lower bound is set first, so a null lower bound becomes zero before the upper bound is
     * stored.
     */
    public void setRange(final BigDecimal newLowerBound, final BigDecimal newUpperBound) {

        this.setLowerBound(newLowerBound);
        this.setUpperBound(newUpperBound);
    }

    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(final Object o) {

        // Uses instanceof, so an instance of a subclass can equal a MoneyRange.
        if (o == null || !(o instanceof MoneyRange)) {
            return false;
        }

        return Utils.equalsNullSafe(this.currency, ((MoneyRange) o).currency)
                && Utils.isAmountEqual(this.lowerBound, ((MoneyRange) o).lowerBound)
                && Utils.isAmountEqual(this.upperBound, ((MoneyRange) o).upperBound);
    }

    public void setLowerBound(final BigDecimal newLowerBound) {

        // A null lower bound resets to zero, so getLowerMoney always has an amount to wrap.
        if (newLowerBound == null) {
            this.lowerBound = BigDecimal.ZERO;
        } else {
            this.lowerBound = newLowerBound;
        }
    }

    public Currency getCurrency() {

        return this.currency;
    }

    public Money2 getLowerMoney() {

        return new Money2(this.currency, this.lowerBound);
    }

    public void setUpperBound(final BigDecimal newUpperBound) {

        this.upperBound = newUpperBound;
    }

    @Override
    public int hashCode() {
        // Amounts are left out because equals compares them with Utils.isAmountEqual.
        return Arrays.hashCode(new Object[]{currency});
    }
}
