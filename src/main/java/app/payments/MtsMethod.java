/*
 * Mobile-commerce method with fixed id, icons and title that also offers an extra information line
 * stating a fixed commission.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.utils.Utils;

public class MtsMethod extends MobileCommerceMethod implements Serializable {
	public static final long mtsId = 1800;
	/**
	 * Static 10 RUB amount shared by all instances; it is only formatted into that text, never put
	 * into the payment request.
	 */
	private static final Money2 commissionAmount = new Money2(Currency.getInstance("RUB"), BigDecimal.TEN);

	@Override
	public long getId() {
		return mtsId;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_method_mts;
	}

	@Override
	public int getSmallIconId() {
		return R.drawable.ic_method_mts_small;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.paymentMethodMTS);
	}

	@Override
	public String getAdditionalPaymentMethodInformation(Context context) {
		return context.getString(R.string.paymentComissionAdditionalInformationForMTS, Utils.formatMoneyDefault(commissionAmount));
	}
}
