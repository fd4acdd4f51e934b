/*
 * A Money2 amount tagged with a BalanceType that is fixed at construction, plus an alias, a
 * nullable default flag and a QVC flag. The setters return this so calls can be chained. equals
 * and hashCode look only at sum, currency and type, so two balances that differ only in alias,
 * default or QVC flag are equal.
 */
package ru.mw.objects;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import ru.mw.moneyutils.Money2;
import ru.mw.utils.Utils;

public class Balance extends Money2 implements Serializable {

    private String mAlias;
    /**
     * Boxed so that "not set" (null) stays distinct from false; getDefault can therefore return
     * null.
     */
    private Boolean isDefault;
    private final BalanceType mType;
    /** Whether a QIWI Visa Card is issued on this balance (the balance row's has_qvc). */
    private boolean mHasQvc;

    public Balance(Currency currency, BigDecimal sum, BalanceType type) {
        super(currency, sum);
        mType = type;
    }

    /**
     * The string is parsed by new BigDecimal, so a non-numeric sum such as "12,5" throws
     * NumberFormatException.
     */
    public Balance(Currency currency, String sum, BalanceType type) {
        super(currency, new BigDecimal(sum));
        mType = type;
    }

    public Balance(Money2 moneySum, Balance.BalanceType type) {
        super(moneySum.getCurrency(), moneySum.getSum());
        mType = type;
    }

    /**
     * Copies every field, including the alias, default and QVC flags that equals ignores.
     */
    public Balance(Balance balance) {
        super(balance.getCurrency(), balance.getSum());
        mType = balance.mType;
        mAlias = balance.mAlias;
        isDefault = balance.isDefault;
        mHasQvc = balance.mHasQvc;
    }

    public boolean hasQVC() {
        return mHasQvc;
    }

    public Balance setAlias(String value) {
        mAlias = value;
        return this;
    }

    public Balance setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public BalanceType getType() {
        return mType;
    }

    public enum BalanceType {
        QIWI, MEGAFON_PAY, MEGAFON_PHONE
    }

    public String getAlias() {
        return mAlias;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (!(rhs instanceof Balance)) {
            return false;
        }
        if (!Utils.isAmountEqual(getSum(), ((Balance) rhs).getSum())) {
            return false;
        }
        if (!Utils.equalsNullSafe(getCurrency(), ((Balance) rhs).getCurrency())) {
            return false;
        }
        if (!Utils.equalsNullSafe(getType(), ((Balance) rhs).getType())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the sum as a double, so amounts that differ only in scale, such as 1.0 and 1.00,
        // hash alike, while BigDecimal.hashCode would tell them apart.
        return Arrays.hashCode(new Object[]{
                getSum() == null ? null : getSum().doubleValue(),
                getCurrency(),
                getType()
        });
    }
}
