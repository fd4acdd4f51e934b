/*
 * Supplies the parameters for repeating an earlier payment. The request key names the payment to
 * repeat and is returned by getRepeatTransactionNumber. getTransactionNumber returns the creation
 * time in milliseconds as text. The longer constructor also sets the source, destination, amount
 * and extras. With the one-argument constructor, those four getters return null.
 */
package ru.mw.network.variablesstorage;

import java.util.Map;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRepeatRequest;

public class PaymentRepeatRequestVariablesStorage implements PaymentRepeatRequest.PaymentRepeatRequestVariables {
    private String requestKey;

    private Map<String, String> extras = null;
    private String account = null;
    private Money amount = null;
    private String note = null;
    /**
     * Fixed once when the object is built, so every call on one instance returns the same value.
     * Two instances created in the same millisecond get equal values.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis());

    public PaymentRepeatRequestVariablesStorage(String requestKey) {
        this.requestKey = requestKey;
    }

    public PaymentRepeatRequestVariablesStorage(String requestKey, String fromNumber, String toNumber
            , Money amount, Map<String, String> extras) {
        this(requestKey);

        this.account = fromNumber;
        // toNumber goes into note and out through getToAccountNumber. fromNumber goes into account
        // and out through getFromServiceId.
        this.note = toNumber;
        this.amount = amount;
        // The map is kept as passed, so later changes by the caller show up in getExtras.
        this.extras = extras;
    }

    @Override
    public String getTransactionNumber() {
        return timestamp;
    }

    @Override
    public String getRepeatTransactionNumber() {
        return this.requestKey;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public String getFromServiceId() {
        return this.account;
    }

    @Override
    public Money getAmount() {
        return amount;
    }

    @Override
    public String getToAccountNumber() {
        return note;
    }

}
