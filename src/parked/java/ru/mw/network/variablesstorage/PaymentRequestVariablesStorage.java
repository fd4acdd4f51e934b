/*
 * Gathers the fields of a payment request from a payment form and serves them to the request.
 * setProviderId stores into invoiceId, which drives hasCardLink and getCardLinkId. The target
 * service id comes only from setProviderId2. setPaymentMethodId stores serviceCode, which
 * getFromServiceId returns and hasSiteId compares with 1771. The currency defaults to RUB, and the
 * transaction number is the creation time in milliseconds as text, fixed at construction.
 */
package ru.mw.network.variablesstorage;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import ru.mw.moneyutils.Money;
import ru.mw.network.PayableRequest;
import ru.mw.network.PayableWithPaymentMethods;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;

public class PaymentRequestVariablesStorage implements
        PaymentRequest.PaymentRequestVariables, PayableRequest,
        PayableWithPaymentMethods {

    private HashMap<String, String> extras = new HashMap<String, String>();

    private String timestamp = String.valueOf(System.currentTimeMillis());
    private Currency currency = Currency.getInstance("RUB");
    /**
     * Primitive long: setProviderId2(null) throws NullPointerException on unboxing, and while
     * unset getToServiceId returns 0.
     */
    private long providerId2;
    private Money amount;
    private long serviceCode;
    /**
     * Boxed so that null can mean no card link. hasCardLink is true exactly when setProviderId
     * last received a non-null value.
     */
    private Long invoiceId;


    @Override
    public void setProviderId(Long providerId) {
        this.invoiceId = providerId;
    }

    @Override
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setProviderId2(Long providerId2) {
        this.providerId2 = providerId2;
    }

    @Override
    public void setAmount(Money amount) {
        this.amount = amount;
    }

    @Override
    public void addExtra(String field, String value) {
        extras.put(field, value);
    }

    @Override
    public String getTransactionNumber() {
        return timestamp;
    }

    @Override
    public Long getFromServiceId() {
        return serviceCode;
    }

    @Override
    public void setPaymentMethodId(Long paymentMethodId) {
        // A null id throws on unboxing into long. The default 0 makes hasSiteId return false.
        this.serviceCode = paymentMethodId;
    }

    @Override
    public Currency getFromCurrency() {
        return currency;
    }

    @Override
    public Long getToServiceId() {
        return providerId2;
    }

    @Override
    public String getAccountNumber() {
        // Read from the "account" extra; null unless addExtra stored that key.
        return extras.get("account");
    }

    @Override
    public Money getAmount() {
        return amount;
    }

    @Override
    public Boolean hasCardLink() {
        return this.invoiceId != null;
    }

    @Override
    public Long getCardLinkId() {
        return this.invoiceId;
    }

    @Override
    public Boolean hasSiteId() {
        return this.serviceCode == 1771;
    }

    @Override
    public Map<String, String> getExtraParams() {
        // The same live map as addExtra fills, including any "account" entry.
        return this.extras;
    }
}
