/*
 * Abstract base for every way of paying. Subclasses supply the id, title, currency, priority,
 * type, icon and how they fill a payment; defaults cover subtype, subtitle, QVC availability, a
 * rouble amount limit, the small icon, an extra note and value checks. Equality and hashing rest
 * on the class plus toString, so each subclass's toString acts as its identity key. filter narrows
 * a list to the QIWI, mobile and card groups the caller asks for.
 */
package ru.mw.payment.methods;

import android.accounts.Account;
import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;

import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.ProviderAmountLimit;

public abstract class PaymentMethod implements Serializable
{
	public abstract long getId();

	/**
	 * Zero unless overridden; CardPaymentMethod returns its card id here.
	 */
	public long getSubtypeID()
	{
		return 0L;
	}

	/**
	 * Заголовок в списке доступных методов оплаты
	 */
	public abstract String getTitle(Context context);

	/**
	 * Заголовок в окошке «Выберите способ оплаты».
	 */
	public String getSelectionTitle(Context context)
	{
		return getTitle( context );
	}

	public String getSubTitle(Context context)
	{
		return null;
	}

	public abstract void toPayment( PayableWithPaymentMethods p );

	public boolean isQvcAvailable()
	{
		return false;
	}

	public abstract Currency getCurrency();

	public abstract int getPriority();

	/**
	 * Builds a fresh rouble limit on each call; Tele2PaymentMethod adds a minimum to it.
	 */
	public ProviderAmountLimit getLimit()
	{
		return new ProviderAmountLimit( Currency.getInstance( "RUB" ) );
	}

	public abstract Type getPaymentMethodType();

	public abstract int getIconId();

	public int getSmallIconId()
	{
		return getIconId();
	}

	public String getAdditionalPaymentMethodInformation( Context c )
	{
		return null;
	}

	/**
	 * Accepts by default; MobilePaymentMethod overrides this to compare the phone number with the
	 * account.
	 */
	public boolean checkValue( PaymentFieldsHolder f, Account a )
	{
		return true;
	}

	public static enum Type
	{
		QIWI, MOBILE_COMMERCE, BANK_CARD, TERMINAL
	}

	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
			return true;
		// Instances of different subclasses never compare equal, even when their toString values
		// match.
		if ( o == null || getClass() != o.getClass() )
			return false;

		PaymentMethod that = (PaymentMethod) o;

		if ( toString() != null ? !toString().equals( that.toString() ) : that.toString() != null )
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return toString() != null ? toString().hashCode() : 0;
	}

	/**
	 * Keeps input order and groups methods by getId: 7 needs qiwis, the five mobile ids need
	 * mobiles, and 1771 needs cards; any other id is dropped. For example, a stored card (1771) is
	 * left out when cards is false. A new list is returned and the input list is not changed.
	 */
	public static final ArrayList<PaymentMethod> filter( ArrayList<PaymentMethod> pms, boolean qiwis, boolean cards, boolean mobiles )
	{
		ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();

		for ( PaymentMethod pm : pms )
		{
			switch ( (int) pm.getId() )
			{
				case 7: // QIWI
					if ( qiwis )
						methods.add( pm );
					break;
				case 1004: // Билайн
				case 20728: // Матрикс
				case 1800: // МТС
				case 24366: // Теле2
				case 1801: // МегаФон
					if ( mobiles )
						methods.add( pm );
					break;
				case 1771: // Карта
					if ( cards )
						methods.add( pm );
					break;
			}
		}

		return methods;
	}
}
