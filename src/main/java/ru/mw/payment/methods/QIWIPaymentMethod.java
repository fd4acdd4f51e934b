/*
 * Represents one QIWI wallet balance in a given currency as a payment method with id 7. The title
 * is the formatted balance, and the currency comes from the balance. toString names the account by
 * the currency's numeric code, so two balances in the same currency count as equal. Rouble
 * balances get priority 100 and all others 200.
 */
package ru.mw.payment.methods;

import android.content.Context;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.utils.Utils;

public class QIWIPaymentMethod extends PaymentMethod implements Serializable {
    private final Money amount;
    private final boolean qvcAvailable;

    /**
     * The sum is parsed with new BigDecimal, so a null string or a non-numeric one throws.
     */
    public QIWIPaymentMethod(Currency currency, String amount, boolean qvcAvailable) {
        this.amount = new Money(currency, new BigDecimal(amount));
        this.qvcAvailable = qvcAvailable;
    }

    public QIWIPaymentMethod(Currency currency, BigDecimal amount, boolean qvcAvailable) {
        this.amount = new Money(currency, amount);
        this.qvcAvailable = qvcAvailable;
    }

    @Override
    public String toString() {
        return formatAccountName(amount.getCurrency());
    }

    @Override
    public Type getPaymentMethodType() {
        return Type.QIWI;
    }

    @Override
    public String getTitle(Context c) {
        return Utils.formatMoney(this.amount);
    }

    @Override
    public boolean isQvcAvailable() {
        return qvcAvailable;
    }

    @Override
    public void toPayment(PayableWithPaymentMethods payment) {
        // Only the method id and the balance's currency are written to the payment.
        payment.setPaymentMethodId(getId());
        payment.setCurrency(this.getCurrency());
    }

    public long getId() {
        return 7L;
    }

    @Override
    public Currency getCurrency() {
        return amount.getCurrency();
    }

    @Override
    public int getPriority() {
        return getCurrency().equals(Currency.getInstance("RUB")) ? 100 : 200;
    }

    @Override
    public int getIconId() {
        return R.drawable.account_number;
    }

    @Override
    public int getSmallIconId() {
        return R.drawable.item_account_number_small;
    }

    /**
     * Pads the numeric code to three digits, so a code of 5 gives account_005 and a code of 840
     * gives account_840.
     */
    public static String formatAccountName(Currency currency) {
        return "account_" + String.format("%03d", CurrencyUtils.getNumericCode(currency));
    }

}
