/*
 * Common base for mobile operator payment methods: roubles, the MOBILE_COMMERCE type, priority
 * 1000, and a toString of mobile_ plus the id, which PaymentMethod uses for equality. toPayment
 * writes only the method id and the currency. checkValue blocks paying a provider with the same
 * operator's method when the phone number entered matches the signed-in account's own number.
 */
package ru.mw.payment.methods;

import android.accounts.Account;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Currency;

import ru.mw.R;
import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.PhoneNumberField;

public abstract class MobilePaymentMethod extends PaymentMethod implements Serializable
{
	@Override
	public Currency getCurrency()
	{
		return Currency.getInstance("RUB");
	}

	@Override
	public void toPayment( PayableWithPaymentMethods payment )
	{
		// No provider id is set here, unlike CardPaymentMethod.
		payment.setPaymentMethodId( getId() );
		payment.setCurrency( this.getCurrency() );
	}

	@Override
	public Type getPaymentMethodType()
	{
		return Type.MOBILE_COMMERCE;
	}

	@Override
	public int getPriority()
	{
		return 1000;
	}

	@Override
	public String toString()
	{
		return "mobile_" + String.valueOf( this.getId() );
	}

	/**
	 * Returns false and marks the primary phone field with an error only when the check fails. It
	 * returns true when the provider is not listed, the method belongs to another operator, the
	 * primary field is not a phone field, or the number has no digits.
	 */
	@Override
	public boolean checkValue( PaymentFieldsHolder f, Account account )
	{
		boolean createError = false;

		// The provider id is cast to int. Each group lists the providers where paying with
		// that operator's method is checked against the account.
		switch ( (int) f.getProviderId().longValue() )
		{
			case 38:
			case 35:
			case 29:
			case 26:
			case 22:
			case 40:
			case 3:
			case 34:
				createError = this instanceof MegafonPaymentMethod;
				break;

			case 1:
				createError = this instanceof MTSPaymentMethod;
				break;

			case 2:
				createError = this instanceof BeelinePaymentMethod;
				break;

			case 9:
				createError = this instanceof MatrixPaymentMethod;
				break;

			case 42:
				createError = this instanceof Tele2PaymentMethod;
				break;
		}

		// Only a matching operator and provider trigger the comparison. Every other case falls
		// through to true.
		if ( createError )
		{
			PaymentField<? extends Object> current = f.getPrimaryField();

			if ( current instanceof PhoneNumberField )
			{
				String phoneNumber = ((PhoneNumberField) current).getFieldValue();

				if ( phoneNumber != null )
					phoneNumber = phoneNumber.replaceAll( "\\D", "" );

				if ( !TextUtils.isEmpty( phoneNumber ) )
				{
					// Only digits are compared, so +7 900 000-00-00 and 79000000000 match; a match
					// sets differ to false, which blocks the payment.
					boolean differ = !phoneNumber.equals( account.name.replaceAll( "\\D", "" ) );

					if ( !differ )
					{
						((PhoneNumberField) current).showError( R.string.paymentErrorChargeAccountByAccount );
						((PhoneNumberField) current).requestFocus();
					}

					return differ;
				}
			}
		}

		return true;
	}
}
