/*
 * Fixed-id mobile-commerce method that supplies only its id, icons and title; currency, request
 * building and the phone check come from MobileCommerceMethod.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class BeelineMethod extends MobileCommerceMethod implements Serializable {
	public static final long beelineId = 1004;

	@Override
	public long getId() {
		return beelineId;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_method_beeline;
	}

	@Override
	public int getSmallIconId() {
		return R.drawable.ic_method_beeline_small;
	}


	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.paymentMethodBeeline);
	}
}
