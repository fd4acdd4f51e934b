/*
 * MTS mobile-commerce payment method with id 1800, its own title and icons, and an extra note for
 * the payment screen built from a fixed sum of ten roubles.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

public class MTSPaymentMethod extends MobilePaymentMethod implements Serializable
{
	@Override
	public long getId()
	{
		return 1800;
	}

	public String getTitle(Context c)
	{
		return c.getString( R.string.paymentMethodMTS );
	}

	public int getIconId()
	{
		return R.drawable.item_mts;
	}

	public int getSmallIconId()
	{
		return R.drawable.item_mts_small;
	}

	/**
	 * Fixed ten-rouble sum shared by all instances and formatted into the extra note below.
	 */
	private static final Money tenAmount = new Money( Currency.getInstance( "RUB" ), BigDecimal.TEN );

	@Override
	public String getAdditionalPaymentMethodInformation(Context c )
	{
		// The formatted sum fills the argument of the string resource.
		return c.getString( R.string.paymentComissionAdditionalInformationForMTS, Utils.formatMoney(tenAmount) );
	}
}
