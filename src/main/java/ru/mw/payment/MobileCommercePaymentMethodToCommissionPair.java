/*
 * Wraps a Commission and feeds it ranges given as Money values.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;

import ru.mw.moneyutils.Money;

public class MobileCommercePaymentMethodToCommissionPair implements Serializable {
	private final Commission commission = new Commission();

	public void addCommissionRange(BigDecimal pid, Money pNumberMin, Money pNumberMax, Money pAmountMin, Money pAmountMax) {
		// Each Money argument is reduced to its sum and passed in the order amount max, id, number
		// min, number max, amount min.
		commission.addCommissionRange(pAmountMax.getSum(), pid, pNumberMin.getSum(), pNumberMax.getSum(), pAmountMin.getSum());
	}
}
