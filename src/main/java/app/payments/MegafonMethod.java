/*
 * Fixed-id mobile-commerce method supplying id, icons and title; currency, request building and
 * the phone check come from MobileCommerceMethod.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class MegafonMethod extends MobileCommerceMethod implements Serializable {
	/**
	 * Used as a case label in PaymentMethodFactory; checkValue accepts this class for several
	 * provider ids.
	 */
	public static final long megafonId = 1801;

	@Override
	public long getId() {
		return megafonId;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_method_megafon;
	}

	@Override
	public int getSmallIconId() {
		return R.drawable.ic_method_megafon_small;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.paymentMethodMegafon);
	}
}
