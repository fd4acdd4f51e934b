/*
 * Payment method entry for adding a new bank card: it reports a fixed id, icons, two titles and a
 * priority, and toPayment writes that id and the currency into the request. The currency is
 * optional and falls back to RUB. Because toString returns a constant key, every instance compares
 * equal under the base class's toString-based equals, whatever its currency.
 */
package app.payments;

import android.content.Context;

import java.util.Currency;

import ru.mw.R;
import ru.mw.network.CurrencyPaymentRequest;

public class AddCardMethod extends PaymentMethod2{

    public static final String ADD_CARD_KEY = "add_card";

    private Currency currency;

    public AddCardMethod(Currency currency) {
        this.currency = currency;
    }

    @Override
    public Currency getCurrency() {
        // A null currency, as passed by the no-argument constructor, resolves to RUB here, so
        // toPayment never writes a null currency.
        return this.currency == null ? Currency.getInstance("RUB") : this.currency;
    }

    @Override
    public void toPayment(CurrencyPaymentRequest currencyPaymentRequest) {
        currencyPaymentRequest.setDestinationId(getId());
        currencyPaymentRequest.setCurrency(getCurrency());
    }

    public AddCardMethod() {
        this(null);
    }

    @Override
    public int getIconId() {
        return R.drawable.ic_method_addcard;
    }

    @Override
    public long getId() {
        // Same value as CardMethod.NEW_CARD_METHOD_ID, so this entry and a new-card CardMethod
        // write the same destination id.
        return 26222;
    }

    @Override
    public PaymentMethodType getPaymentMethodType() {
        return PaymentMethodType.BANK_CARD;
    }

    @Override
    public int getPriority() {
        return 10000;
    }

    @Override
    public String getSelectionTitle(Context context) {
        return context.getResources().getString(R.string.payment_field_method_selection_add_card);
    }

    @Override
    public int getSmallIconId() {
        return R.drawable.ic_method_addcard_small;
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(R.string.payment_field_method_add_card);
    }

    @Override
    public String toString() {
        return ADD_CARD_KEY;
    }

}
