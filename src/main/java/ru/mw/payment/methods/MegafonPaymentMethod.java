/*
 * MegaFon mobile-commerce payment method with id 1801, its own title and icons;
 * MegafonAuthorizedPaymentMethod extends it, and MobilePaymentMethod.checkValue detects both
 * through instanceof.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class MegafonPaymentMethod extends MobilePaymentMethod implements Serializable
{
	@Override
	public long getId()
	{
		return 1801;
	}

	public String getTitle(Context c)
	{
		return c.getString( R.string.paymentMethodMegafon );
	}

	public int getIconId()
	{
		return R.drawable.item_megafone;
	}

	public int getSmallIconId()
	{
		return R.drawable.item_megafone_small;
	}
}
