/*
 * Shared base for methods that charge a phone operator account: all pay in RUB, share one priority
 * and write only the destination id and currency into the request. checkValue ties each subclass
 * to provider ids and, for a matching provider, rejects a payment whose phone number equals the
 * payer's account name, marking the field with an error and focusing it.
 */
package app.payments;

import android.accounts.Account;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Currency;

import ru.mw.R;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.PhoneNumberField;

public abstract class MobileCommerceMethod extends PaymentMethod2 implements Serializable {
	@Override
	public void toPayment(CurrencyPaymentRequest currencyPaymentRequest) {
		currencyPaymentRequest.setDestinationId(getId());
		currencyPaymentRequest.setCurrency(getCurrency());
	}

	@Override
	public Currency getCurrency() {
		return Currency.getInstance("RUB");
	}

	@Override
	public int getPriority() {
		return 1000;
	}

	@Override
	public PaymentMethodType getPaymentMethodType() {
		return PaymentMethodType.MOBILE_COMMERCE;
	}

	@Override
	public String toString() {
		return "mobile_" + String.valueOf(getId());
	}

	@Override
	public boolean checkValue(PaymentFieldsHolder paymentFieldsHolder, Account account) {
		boolean isCorrectProviderForMethod = false;
		// The provider id is narrowed to int before matching; ids not listed leave the flag false,
		// and the method then returns true without looking at the phone.
		switch ((int)paymentFieldsHolder.getProviderId().longValue()) {
			case 1:
				isCorrectProviderForMethod = this instanceof MtsMethod;
				break;
			case 2:
				isCorrectProviderForMethod = this instanceof BeelineMethod;
				break;
			case 3:
			case 22:
			case 26:
			case 29:
			case 38:
			case 40:
			case 34:
			case 35:
				isCorrectProviderForMethod = this instanceof MegafonMethod;
				break;
			case 9:
				isCorrectProviderForMethod = this instanceof MatrixMethod;
				break;
			case 42:
				isCorrectProviderForMethod = this instanceof Tele2Method;
				break;
		}
		if (isCorrectProviderForMethod) {
			PaymentField paymentField = paymentFieldsHolder.getPrimaryField();
			if (paymentField instanceof PhoneNumberField) {
				PhoneNumberField phoneNumberField = (PhoneNumberField) paymentField;
				String phoneFromPayment = phoneNumberField.getFieldValue();
				if (phoneFromPayment != null) {
					// Only digits are compared on both sides: a field value of "+1 (234) 56" and
					// an account name of "123456" both reduce to "123456", so the check fails and
					// the field gets the error and focus.
					phoneFromPayment = phoneFromPayment.replaceAll("\\D", "");
				}
				if (!TextUtils.isEmpty(phoneFromPayment)) {
					String accountPhone = account.name.replaceAll("\\D", "");
					boolean phonesIsDifferent = !phoneFromPayment.equals(accountPhone);
					if (!phonesIsDifferent) {
						phoneNumberField.showError(R.string.paymentErrorChargeAccountByAccount);
						phoneNumberField.requestFocus();
					}
					return phonesIsDifferent;
				}
			}
		}
		return true;
	}
}
