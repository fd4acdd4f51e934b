/*
 * Entry for adding a card that is not linked yet, offered as a BANK_CARD method in roubles. It
 * shares id 26222 with a CardPaymentMethod built as a new card, but its class and its fixed
 * toString of add_card keep it unequal to any card. Its priority of 10000 is the highest value
 * among these methods. It has separate titles for the method list and for the selection dialog.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.util.Currency;

import ru.mw.R;
import ru.mw.network.PayableWithPaymentMethods;

public class UnlinkedCardPaymentMethod extends PaymentMethod{
    @Override
    public int getIconId() {
        return R.drawable.creditcard;
    }

    @Override
    public int getSmallIconId() {
        return R.drawable.creditcard_add_icon;
    }

    @Override
    public long getId() {
        return 26222;
    }

    @Override
    public String getTitle(Context c) {
        return c.getResources().getString(R.string.payment_field_method_add_card);
    }

    @Override
    public String getSelectionTitle(Context c) {
        return c.getResources().getString(R.string.payment_field_method_selection_add_card);
    }

    @Override
    public void toPayment(PayableWithPaymentMethods payment) {
        // Only the id and the currency are written, since this method holds no card id to send.
        payment.setPaymentMethodId(getId());
        payment.setCurrency(this.getCurrency());
    }

    @Override
    public Currency getCurrency() {
        return Currency.getInstance( "RUB" );
    }

    @Override
    public int getPriority() {
        return 10000;
    }

    @Override
    public Type getPaymentMethodType() {
        return Type.BANK_CARD;
    }

    @Override
    public String toString() {
        return "add_card";
    }
}
