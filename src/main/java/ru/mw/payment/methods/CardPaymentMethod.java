/*
 * Describes a bank card the user can pay with, either a stored card or a new one, as a BANK_CARD
 * payment method in roubles. The card id feeds toString, and through it the equality and hashing
 * inherited from PaymentMethod; toPayment also writes it as the provider id. Titles prefer a
 * custom name over a masked card number. Icons are chosen from the card type first, then from the
 * bank type.
 */
package ru.mw.payment.methods;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.Money;
import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.utils.CardsMaskedFormatter;

public class CardPaymentMethod extends PaymentMethod implements Serializable {
    private final long cardId;
    private final String cardNumber;
    private final String customTitle;
    private final String cardAlias;
    private final int bankType;
    private final int cardType;
    private final boolean newCard;
    private final boolean linked;
    private final Money rubAmount = new Money(Currency
            .getInstance("RUB"), BigDecimal.valueOf(100.0));

    public CardPaymentMethod(boolean newCard, long cardId, String cardNumber, String customTitle, String cardAlias, int bankType, int cardType, boolean linked) {
        this.newCard = newCard;
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.customTitle = customTitle;
        this.cardAlias = cardAlias;
        this.bankType = bankType;
        this.cardType = cardType;
        this.linked = linked;
    }

    /**
     * Gives card_42 or new_card_42 for card id 42. PaymentMethod.equals and hashCode compare this
     * string, so a new card and a stored card with the same id are not equal.
     */
    @Override
    public String toString() {
        return (this.newCard ? "new_card_" : "card_") + String.valueOf(this.getCardId());
    }

    public long getSubtypeID() {
        return this.getCardId();
    }

    @Override
    public Type getPaymentMethodType() {
        return Type.BANK_CARD;
    }

    public long getCardId() {
        return this.cardId;
    }

    /**
     * Only the newCard flag decides which of the two ids is reported and written to the payment.
     */
    public long getId() {
        return this.newCard ? 26222L : 1771L;
    }

    /**
     * A null or empty custom title falls back to the formatted string, which is filled with the
     * masked card number.
     */
    public String getTitle(Context c) {
        return !TextUtils.isEmpty(this.getCustomTitle()) ? this.getCustomTitle() : c.getString(R.string.paymentMethodCard, CardsMaskedFormatter.maskCardNumber(this.getCardNumber()));
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCustomTitle() {
        return this.customTitle;
    }

    /**
     * Unlike the mobile methods, this also puts the card id into the payment's provider id,
     * alongside the method id and the rouble currency.
     */
    @Override
    public void toPayment(PayableWithPaymentMethods payment) {
        payment.setPaymentMethodId(this.getId());
        payment.setProviderId(this.cardId);
        payment.setCurrency(this.getCurrency());
    }

    public boolean isLinked() {
        return linked;
    }

    @Override
    public Currency getCurrency() {
        return Currency.getInstance("RUB");
    }

    @Override
    public int getPriority() {
        return 2000;
    }

    /**
     * Card type 1 or 2 decides the icon. Any other card type falls back to bank type 1 or 2, and
     * when neither matches, 0 is returned, which is not a valid Android resource id.
     */
    @Override
    public int getIconId() {
        switch (cardType) {

            case 1:
                return R.drawable.item_card_mc;
            case 2:
                return R.drawable.item_card_visa;
            default:
                switch (bankType) {

                    case 1:
                        return R.drawable.item_card_more;
                    case 2:
                        return R.drawable.item_card_visa_qiwi;
                    default:
                        return 0;
                }
        }
    }

    /**
     * Follows the same card-type-then-bank-type order as getIconId, returning the small drawables.
     */
    @Override
    public int getSmallIconId() {
        switch (cardType) {

            case 1:
                return R.drawable.item_card_small_mc;
            case 2:
                return R.drawable.item_card_small_visa;
            default:
                switch (bankType) {

                    case 1:
                        return R.drawable.item_card_small_more;
                    case 2:
                        return R.drawable.item_card_small_visa_qiwi;
                    default:
                        return 0;
                }
        }
    }


}
