/*
 * Mobile-commerce method with fixed id, icons and title that also narrows the payment limit.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.payment.MoneyRange;

public class Tele2Method extends MobileCommerceMethod implements Serializable {
	public static final long tele2Id = 24366;

	@Override
	public long getId() {
		return tele2Id;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_method_tele2;
	}

	@Override
	public int getSmallIconId() {
		return R.drawable.ic_method_tele2_small;
	}


	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.paymentMethodTele2);
	}

	@Override
	public MoneyRange getLimit() {
		// Starts from the same RUB range the base class builds and only adds a lower bound of 10;
		// no upper bound is set here.
		MoneyRange limits = new MoneyRange(Currency.getInstance("RUB"));
		limits.setLowerBound(new BigDecimal("10"));
		return limits;
	}
}
