/*
 * Collects the cashback reported by a total-cashback response as a single Money value, which the
 * caller reads with getMoney.
 */
package ru.mw.network.variablesstorage;

import java.math.BigDecimal;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.GetTotalCashback;

public class CashBackResponseVariablesStorage implements GetTotalCashback.CashBackResponseVariables
{
    private Money money;

    @Override
    public void addCashback(final String cashbackType, final Integer currencyCode,
            final BigDecimal amount)
    {
        // Each call replaces the stored Money, so after several rows only the last one remains.
        // cashbackType is not used, and CurrencyUtils turns the numeric code into a currency.
        money = new Money(CurrencyUtils.getCurrencyFromNumeric(currencyCode), amount);
    }

    @Override
    public void deleteStaleRows()
    {

    }

    /**
     * Null until addCashback has run at least once.
     */
    public Money getMoney()
    {
        return money;
    }
}
