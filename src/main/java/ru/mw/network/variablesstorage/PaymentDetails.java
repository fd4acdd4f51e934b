/*
 * Source data for repeating a payment. The string passed first to every constructor is returned as
 * the repeat transaction number, and a fresh transaction number is taken from the creation time in
 * milliseconds. The shorter constructors leave comment, account and extras null, and the
 * one-argument form also leaves amount null.
 */
package ru.mw.network.variablesstorage;

import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRepeatRequest;

public class PaymentDetails implements PaymentRepeatRequest.PaymentRepeatSource {

    private Map<String, String> extras = null;
    private String comment = null;
    private Money2 amount = null;
    private String account = null;
    private String id = String.valueOf(System.currentTimeMillis());
    private String source;

    public PaymentDetails(String source) {
        this.source = source;
    }

    public PaymentDetails(String source, Money2 amount) {
        this(source);
        this.amount = amount;
    }

    public PaymentDetails(String source, String comment, String account, Money2 amount, Map<String, String> extras) {
        this(source);
        this.comment = comment;
        this.account = account;
        this.amount = amount;
        this.extras = extras;
    }

    @Override
    public String getTransactionNumber() {
        return id;
    }

    @Override
    public String getAccountNumber() {
        return account;
    }

    /**
     * Returns the comment given to the constructor.
     */
    @Override
    public String getServiceId() {
        return comment;
    }

    @Override
    public Money2 getAmount() {
        return amount;
    }

    @Override
    public String getRepeatTransactionNumber() {
        return source;
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }
}
