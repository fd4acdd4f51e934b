/*
 * A HashMap whose get goes through getCommission. getCommission throws IllegalArgumentException
 * for every key, so lookups through get never return a value.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class BankCardPaymentMethodToCommissionPair extends HashMap implements Serializable {

    @Override
    public Object get(Object key) {
        return getCommission(key);
    }

    public BigDecimal getCommission(Object key)  {
        throw new IllegalArgumentException("Use getCommission method!");
    }
}
