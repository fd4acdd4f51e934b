/*
 * Wallet-balance payment method holding one currency amount; its title is the formatted amount,
 * and its currency, priority and key all come from that amount's currency.
 */
package app.payments;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.utils.Utils;

public class QiwiMethod extends PaymentMethod2 implements Serializable {
	public static final int qiwiId = 7;

	private final Money2 amount;

	public QiwiMethod(Currency currency, BigDecimal sum) {
		this.amount = new Money2(currency, sum);
	}

	@Override
	public long getId() {
		return qiwiId;
	}

	public static String formatAccountName(Currency currency) {
		// The numeric code is zero-padded to three digits, so a code of 5 gives account_005.
		return "account_" + String.format("%03d", CurrencyUtils.getNumericCode(currency));
	}

	@Override
	public int getSmallIconId() {
		return R.drawable.ic_method_qiwi_small;
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_method_qiwi;
	}

	@Override
	public String getTitle(Context context) {
		return Utils.formatMoneyDefault(amount);
	}

	@Override
	public void toPayment(CurrencyPaymentRequest currencyPaymentRequest) {
		currencyPaymentRequest.setDestinationId(getId());
		currencyPaymentRequest.setCurrency(getCurrency());
	}

	@Override
	public Currency getCurrency() {
		return amount.getCurrency();
	}

	@Override
	public int getPriority() {
		// RUB balances get 100 and any other currency 200, both below the priority values used by
		// the other methods shown.
		return getCurrency().equals(Currency.getInstance("RUB")) ? 100 : 200;
	}

	@Override
	public PaymentMethodType getPaymentMethodType() {
		return PaymentMethodType.QIWI;
	}

	@Override
	public String toString() {
		// The key holds only the currency, so under the base equals two wallet methods with the
		// same currency but different sums are equal.
		return formatAccountName(amount.getCurrency());
	}
}
