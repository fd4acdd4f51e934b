/*
 * Terminal payment method with a fixed negative id, RUB currency and priority 999; toPayment
 * writes only the id and currency. It is serializable through PaymentMethod2 without declaring it.
 */
package app.payments;

import android.content.Context;

import java.util.Currency;

import ru.mw.R;
import ru.mw.network.CurrencyPaymentRequest;

public class TerminalMethod extends PaymentMethod2 {
	public static final long terminalId = -1;

	@Override
	public long getId() {
		return terminalId;
	}

	@Override
	public int getSmallIconId() {
		// The small and large icons are different drawables, unlike the base fallback that reuses
		// getIconId.
		return R.drawable.ic_paytype_terminal_48_48;
	}

	@Override
	public int getIconId() {
		return R.drawable.terminal_160_160;
	}

	@Override
	public String getTitle(Context context) {
		return context.getString(R.string.paymentMethodQiwiTerminal);
	}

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
		return 999;
	}

	@Override
	public PaymentMethodType getPaymentMethodType() {
		return PaymentMethodType.TERMINAL;
	}

	@Override
	public String toString() {
		// Constant key, so every instance is equal under the base equals and hashCode.
		return "trm";
	}
}
