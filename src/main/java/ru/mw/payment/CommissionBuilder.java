/*
 * Adds tiers to a held Commission, passing each Money2 argument's getSum() into
 * addCommissionRange, with rangeFrom as the tier start. Every Money2 argument must be non-null.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;

import ru.mw.moneyutils.Money2;

public class CommissionBuilder implements Serializable {

    private final Commission commission = new Commission();

    public void addRange(BigDecimal percent, Money2 min, Money2 max, Money2 fix, Money2 rangeFrom) {

        commission.addCommissionRange(rangeFrom.getSum(), percent, min.getSum(), max.getSum(), fix.getSum());
    }

}
