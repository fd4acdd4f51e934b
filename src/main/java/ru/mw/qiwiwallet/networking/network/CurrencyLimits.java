/*
 * Setter contract for a currency with its minimum and maximum amounts.
 */
package ru.mw.qiwiwallet.networking.network;

import java.util.Currency;

public interface CurrencyLimits {
    void setCurrency(Currency currency);
    void setMinimumAmount(Long minimumAmount);
    void setMaximumAmount(Long maximumAmount);
}
