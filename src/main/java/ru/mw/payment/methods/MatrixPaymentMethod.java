/*
 * Matrix mobile-commerce payment method with id 20728, its own title and an icon. It declares no
 * small icon, so PaymentMethod.getSmallIconId falls back to this icon.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;

public class MatrixPaymentMethod extends MobilePaymentMethod implements Serializable
{
	@Override
	public long getId()
	{
		return 20728;
	}

	public String getTitle(Context c)
	{
		return c.getString( R.string.paymentMethodMatrix );
	}

	public int getIconId()
	{
		return R.drawable.item_matrix;
	}
}
