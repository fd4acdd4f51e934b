/*
 * Beeline mobile-commerce payment method: it supplies id 1004, a localized title and large and
 * small icons, and inherits currency, payment filling and the account check from
 * MobilePaymentMethod.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class BeelinePaymentMethod extends MobilePaymentMethod implements Serializable
{
	@Override
	public long getId()
	{
		return 1004;
	}

	public String getTitle(Context c)
	{
		return c.getString( R.string.paymentMethodBeeline );
	}

	public int getIconId()
	{
		return R.drawable.item_beeline;
	}

	public int getSmallIconId()
	{
		return R.drawable.item_beeline_small;
	}
}
