/*
 * Payment method for a saved or newly entered bank card, built from card data passed to the
 * constructor and never changed. The newCard flag picks both the destination id and the toString
 * key, which the base class uses for equals and hashCode, so two instances match when flag and
 * card id match. Icons are chosen from the bank type first and the card type second, and the title
 * prefers the alias over a masked card number.
 */
package app.payments;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.utils.CardMasker;

public class CardMethod extends PaymentMethod2 implements Serializable {
	public static final long NEW_CARD_METHOD_ID = 26222;
	public static final long CARD_METHOD_ID = 1771;

	private final String cardNumber;
	private final String label;
	private final String alias;
	private final boolean verified;

	private final long cardId;
	private final int cardType;
	private final boolean newCard;
	private final int bankType;

	/**
	 * Shared 100 RUB value returned by getAmount; the same instance is handed out on every call.
	 */
	private final Money2 unitAmount = new Money2(Currency.getInstance("RUB"), BigDecimal.valueOf(100.0));

	public CardMethod(boolean newCard, long cardId, String cardNumber, String alias, String label, int cardType, int bankType, boolean verified) {
		this.newCard = newCard;
		this.cardId = cardId;
		this.cardNumber = cardNumber;
		this.alias = alias;
		this.label = label;
		this.cardType = cardType;
		this.bankType = bankType;
		this.verified = verified;
	}

	// Фиксированная сумма есть только у карт банка с типом 2, иначе null
	public Money2 getAmount() {
		return bankType == 2 ? unitAmount : null;
	}

	@Override
	public long getId() {
		return newCard ? NEW_CARD_METHOD_ID : CARD_METHOD_ID;
	}

	@Override
	public int getIconId() {
		// Bank type wins over card type: bankType 2 with cardType 1 yields the bank icon, bankType
		// 0 with cardType 2 yields the second card-type icon, and unmatched values of both return
		// 0.
		switch (bankType) {
			case (2):
				return R.drawable.ic_method_alfabank;
			case (1):
				return R.drawable.ic_method_raiffeisen;
		}
		switch (cardType) {
			case 1:
				return R.drawable.ic_method_visa;
			case 2:
				return R.drawable.ic_method_mastercard;
		}
		return 0;
	}

	@Override
	public int getSmallIconId() {
		// Same precedence as getIconId, including 0 when neither type matches.
		switch (bankType) {
			case (2):
				return R.drawable.ic_method_alfabank_small;
			case (1):
				return R.drawable.ic_method_raiffeisen_small;
		}
		switch (cardType) {
			case 1:
				return R.drawable.ic_method_visa_small;
			case 2:
				return R.drawable.ic_method_mastercard_small;
		}
		return 0;
	}

	@Override
	public String getTitle(Context context) {
		if (!TextUtils.isEmpty(getAlias())) {
			return getAlias();
		}
		return context.getString(R.string.paymentMethodCard, CardMasker.mask(getCardNumber()));
	}

	@Override
	public void toPayment(CurrencyPaymentRequest currencyPaymentRequest) {
		currencyPaymentRequest.setDestinationId(getId());
		// Unlike the other methods, the card's own id goes into the commission id field, so
		// requests for different cards that share one destination id still differ.
		currencyPaymentRequest.setCommissionId(cardId);
		currencyPaymentRequest.setCurrency(getCurrency());
	}

	public String getAlias() {
		return alias;
	}


	@Override
	public long getSubtypeID() {
		return getCardId();
	}

	public long getCardId() {
		return cardId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public boolean isVerified() {
		return verified;
	}


	@Override
	public Currency getCurrency() {
		return Currency.getInstance("RUB");
	}

	@Override
	public int getPriority() {
		return 2000;
	}

	@Override
	public PaymentMethodType getPaymentMethodType() {
		return PaymentMethodType.BANK_CARD;
	}

	@Override
	public String toString() {
		return (newCard ? "new_card_" : "card_") + String.valueOf(getCardId());
	}
}
