/*
 * Holds the result of a provider info reply for one payment: request id, reference, code, amounts,
 * fees and currency, plus extra named fields. onProviderInfo overwrites the identifiers outright
 * but keeps the current amount, currency and limit values wherever the reply passes null, so the
 * field defaults stand until a value arrives. onField and the account argument write to the same
 * extras map.
 */
package ru.mw.network.variablesstorage;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInfoRequest.ProviderInfoCallback;

public class PaymentRequest2 implements ProviderInfoCallback {

    private String code;
    private String requestId;
    private String reference;
    /**
     * Defaults used until onProviderInfo supplies a non-null value: zero sums, RUB, and a maximum
     * amount of 15000.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private Currency currency = Currency.getInstance("RUB");
    private BigDecimal commission = BigDecimal.ZERO;
    private BigDecimal maxAmount = new BigDecimal(15000d);
    private BigDecimal minAmount = BigDecimal.ZERO;
    private BigDecimal minFee = BigDecimal.ZERO;
    private BigDecimal maxFee = BigDecimal.ZERO;
    private BigDecimal surcharge = BigDecimal.ZERO;

    private HashMap<String, String> extras = new HashMap<>();

    public PaymentRequest2() {
    }

    @Override
    public void onProviderInfo(String reqId, String ref, String code,
                               String account, Currency currency, BigDecimal amount, Money2 maxAmount,
                               Money2 minFee, Money2 minAmount, Money2 maxFee, Money2 commission,
                               Money2 surcharge) {
        requestId = reqId;
        this.code = code;
        // The account goes into extras under the "account" key, so whichever of this and an
        // onField call with that name comes last wins.
        if (account != null) {
            extras.put("account", account);
        }
        reference = ref;
        // Each null argument keeps the current value; for example, a null maxAmount leaves 15000
        // in place, while a non-null one replaces it with its sum.
        this.currency = currency == null ? this.currency : currency;
        this.amount = amount == null ? this.amount : amount;
        this.maxAmount = (maxAmount != null) ? maxAmount.getSum() : this.maxAmount;
        this.minAmount = (minAmount != null) ? minAmount.getSum() : this.minAmount;
        this.minFee = (minFee != null) ? minFee.getSum() : this.minFee;
        this.maxFee = (maxFee != null) ? maxFee.getSum() : this.maxFee;
        this.commission = (commission != null) ? commission.getSum() : this.commission;
        this.surcharge = (surcharge != null) ? surcharge.getSum() : this.surcharge;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReference() {
        return reference;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public BigDecimal getMaxFee() {
        return maxFee;
    }

    public BigDecimal getMinFee() {
        return minFee;
    }

    public BigDecimal getSurcharge() {
        return surcharge;
    }

    public String getCode() {
        return code;
    }

    @Override
    public void onField(String name, String value) {
        // Stores a named field; a repeated name overwrites the earlier value.
        extras.put(name, value);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    @Override
    public void deleteUnlisted() {
    }

}
