/*
 * Tele2 mobile-commerce payment method with id 24366, its own title and icons, and an amount limit
 * that adds a minimum to the default one.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.payment.ProviderAmountLimit;

public class Tele2PaymentMethod extends MobilePaymentMethod implements Serializable
{
	@Override
	public long getId()
	{
		return 24366;
	}

	public String getTitle(Context c)
	{
		return c.getString( R.string.paymentMethodTele2 );
	}

	public int getIconId()
	{
		return R.drawable.item_tele2;
	}

	public int getSmallIconId()
	{
		return R.drawable.item_tele2_small;
	}

	@Override
	public ProviderAmountLimit getLimit()
	{
		// Builds the same new rouble limit as the base method on each call, then sets a minimum
		// amount of 10.
		ProviderAmountLimit limit = new ProviderAmountLimit( Currency.getInstance( "RUB" ) );
		limit.setMinimum( new BigDecimal( "10" ) );
		return limit;
	}
}
