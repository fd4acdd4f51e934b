/*
 * Parameter object for a payment, filled through the setters of the PaymentRequest and
 * CurrencyPaymentRequest interfaces and read through the PaymentParams getters. Each instance
 * takes its transaction number from the creation time in milliseconds and starts with RUB as its
 * currency. Extras go into a map that getExtraParams returns as is, and the "account" extra
 * doubles as the account number.
 */
package ru.mw.network.variablesstorage;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money2;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;

public class ExtendedPaymentRequest implements PaymentRequest.PaymentParams, ru.mw.network.PaymentRequest, CurrencyPaymentRequest {
    private Money2 amount;
    private Long discount;
    private long payerId;
    private long targetProviderId;
    private String requestId = String.valueOf(System.currentTimeMillis());
    private Currency currency = Currency.getInstance("RUB");

    private HashMap<String, String> extras = new HashMap<>();

    @Override
    public String getTransactionNumber() {
        return requestId;
    }

    @Override
    public void addExtra(String name, String value) {
        extras.put(name, value);
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extras;
    }

    @Override
    public Long getServiceId() {
        return payerId;
    }

    @Override
    public Currency getCurrency2() {
        return currency;
    }

    @Override
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    public Money2 getAmount() {
        return amount;
    }

    @Override
    public Long getRecipientServiceId() {
        return targetProviderId;
    }

    @Override
    public void setCommissionId(Long discount) {
        this.discount = discount;
    }

    /**
     * The destination id becomes payerId, which getServiceId returns and isPhoneSite compares with
     * 1771. Because the field is a primitive long, a null id cannot be stored.
     */
    @Override
    public void setDestinationId(Long id) {
        payerId = id;
    }

    @Override
    public Long getCardLinkId() {
        return discount;
    }

    /**
     * True once setCommissionId has received a non-null value, which getCardLinkId then returns.
     */
    @Override
    public Boolean hasCardLink() {
        return discount != null;
    }

    @Override
    public String getAccountNumber() {
        return extras.get("account");
    }

    @Override
    public Boolean isPhoneSite() {
        return payerId == 1771L;
    }

    @Override
    public void setAmount(Money2 amount) {
        this.amount = amount;
    }

    @Override
    public void setProviderId(Long providerId) {
        targetProviderId = providerId;
    }

}
