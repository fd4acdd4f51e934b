/*
 * Serves both as the source of a payment check request and as the payable object a form fills. The
 * amount is held as Money. The Money2 setter and getter convert by building a new object from the
 * currency and sum, and null passes through as null. getAccountNumber reads the "account" extra,
 * so the account must be added under that exact key.
 */
package ru.mw.network.variablesstorage;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PayableRequest;
import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

/**
 * Holds the parameters for a payment check. The currency and payment method are accepted and
 * dropped; the provider id, the amount and the extras are kept.
 */
public class PaymentCheckRequestVariablesStorage implements
        PaymentCheckRequest.PaymentCheckSource, PayableRequest,
        PayableWithPaymentMethods, ru.mw.network.PaymentRequest {

    /**
     * A later addExtra with the same field replaces the earlier value. getExtras returns this same
     * map, so a caller's changes to it show up here.
     */
    private HashMap<String, String> extras = new HashMap<String, String>();

    /**
     * Primitive long: setProviderId(null) throws NullPointerException on unboxing, and before any
     * call getProviderId returns 0.
     */
    private long requestId;
    private Money amount;

    @Override
    public void setProviderId(Long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void setCurrency(Currency currency) {
    }

    @Override
    public void setPaymentMethodId(Long paymentMethodId) {
    }

    @Override
    public void setAmount(Money amount) {
        this.amount = amount;
    }

    /** The amount as the form's fields write it. */
    @Override
    public void setAmount(Money2 amount) {
        this.amount = amount == null ? null : new Money(amount.getCurrency(), amount.getSum());
    }

    @Override
    public void addExtra(String field, String value) {
        extras.put(field, value);
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public Long getProviderId() {
        return requestId;
    }

    @Override
    public String getAccountNumber() {
        return extras.get("account");
    }

    @Override
    public Money2 getAmount() {
        // Each call builds a new Money2 from the stored currency and sum.
        return amount == null ? null : new Money2(amount.getCurrency(), amount.getSum());
    }
}
