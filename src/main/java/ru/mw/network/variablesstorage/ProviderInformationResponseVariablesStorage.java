/*
 * Holds provider details parsed from a provider information response. setProviderInfo always sets
 * title, subtitle and code. Currency, commission and each money limit are replaced only when a
 * non-null value is given, so the field defaults stay otherwise. Money arguments keep only their
 * sums, so their currencies are dropped. addField values and the payment account share one extras
 * map, which getExtras returns.
 */
package ru.mw.network.variablesstorage;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationRequest;

public class ProviderInformationResponseVariablesStorage implements ProviderInformationRequest.ProviderInformationResponseVariables {
    private String title;
    private String code;
    private String subtitle;
    /**
     * Defaults that stay when the response gives no value: RUB as currency and zero for most
     * amounts.
     */
    private Currency currency = Currency.getInstance("RUB");
    private BigDecimal commission = BigDecimal.ZERO;
    private BigDecimal minAmount = new BigDecimal(15000.0);
    private BigDecimal maxAmount = BigDecimal.ZERO;
    private BigDecimal dailyLimit = BigDecimal.ZERO;
    private BigDecimal fee = BigDecimal.ZERO;
    private BigDecimal monthlyLimit = BigDecimal.ZERO;
    private BigDecimal bonus = BigDecimal.ZERO;
    private HashMap<String, String> extras = new HashMap<>();

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public BigDecimal getDailyLimit() {
        return dailyLimit;
    }

    public BigDecimal getMonthlyLimit() {
        return monthlyLimit;
    }

    public BigDecimal getBonus() {
        return bonus;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    @Override
    public void setProviderInfo(String title, String subtitle, String code, String paymentAccount, Currency currency, BigDecimal commission, Money minAmount, Money maxAmount, Money dailyLimit, Money fee, Money monthlyLimit, Money bonus) {
        this.title = title;
        this.code = code;
        // A null account adds nothing, so a value already stored under "account", for example by
        // addField, is kept.
        if (paymentAccount != null)
            this.extras.put("account", paymentAccount);
        this.subtitle = subtitle;
        // Each line keeps the current value on null. For example, a null commission leaves ZERO
        // before any call, or the last non-null commission after earlier calls.
        this.currency = currency != null ? currency : this.currency;
        this.commission = commission != null ? commission : this.commission;
        this.minAmount = minAmount != null ? minAmount.getSum() : this.minAmount;
        this.dailyLimit = dailyLimit != null ? dailyLimit.getSum() : this.dailyLimit;
        this.maxAmount = maxAmount != null ? maxAmount.getSum() : this.maxAmount;
        this.fee = fee != null ? fee.getSum() : this.fee;
        this.monthlyLimit = monthlyLimit != null ? monthlyLimit.getSum() : this.monthlyLimit;
        this.bonus = bonus != null ? bonus.getSum() : this.bonus;
    }

    @Override
    public void addField(String key, String value) {
        // A duplicate key overwrites the old value, and this includes "account" set by
        // setProviderInfo.
        this.extras.put(key, value);
    }

    @Override
    public void deleteStaleRows() {
    }
}
