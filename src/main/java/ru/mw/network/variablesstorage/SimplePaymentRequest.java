/*
 * Source data for a payment check: a provider id, an amount and named extras, with the "account"
 * extra also served as the account number. Currency, commission id and destination id are accepted
 * through the shared setters but discarded.
 */
package ru.mw.network.variablesstorage;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;

public class SimplePaymentRequest implements PaymentCheckRequest.PaymentCheckSource, ru.mw.network.PaymentRequest, CurrencyPaymentRequest {
    private long providerId;
    private HashMap<String, String> extras = new HashMap<>();
    private Money2 amount;

    public SimplePaymentRequest() {
    }

    @Override
    public void addExtra(String name, String value) {
        extras.put(name, value);
    }

    @Override
    public void setCurrency(Currency currency) {
    }

    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public Money2 getAmount() {
        return amount;
    }

    @Override
    public String getAccountNumber() {
        return extras.get("account");
    }

    @Override
    public Long getProviderId() {
        return providerId;
    }

    @Override
    public void setCommissionId(Long commissionId) {
    }

    @Override
    public void setDestinationId(Long destinationId) {
    }

    @Override
    public void setAmount(Money2 amount) {
        this.amount = amount;
    }

    /**
     * providerId is a primitive long, so getProviderId returns 0 until this runs, and a null
     * argument cannot be stored.
     */
    @Override
    public void setProviderId(final Long providerId) {
        this.providerId = providerId;

    }
}
