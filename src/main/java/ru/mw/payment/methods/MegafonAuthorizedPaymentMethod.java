/*
 * MegaFon payment method for an authorized MegaFon user: it shows the account balance as its title
 * and adds a fixed subtitle, while the id, icons and checks come from MegafonPaymentMethod.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;

import ru.mw.R;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

public class MegafonAuthorizedPaymentMethod extends MegafonPaymentMethod implements Serializable
{
	private Money balance;

	public MegafonAuthorizedPaymentMethod(Money balance)
	{
		this.balance = balance;
	}

	@Override
	public String getTitle(Context context)
	{
		// When the balance is null or has no sum, the plain MegaFon title from the parent is kept.
		return (balance == null || balance.getSum() == null) ? super.getTitle(context) : Utils.formatMoney(balance);
	}

	@Override
	public String getSubTitle(Context context)
	{
		return context.getString(R.string.paymentMethodMegafonSubtitle);
	}
}
