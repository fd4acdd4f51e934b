/*
 * Holds the period for a total-cashback request and hands it back through getPeriod.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetTotalCashback;

public class CashBackRequestVariablesStorage implements GetTotalCashback.CashBackRequestVariables
{
    private GetTotalCashback.CashBackRequestVariables.Period period;

    /**
     * Returns this object so calls can be chained; a null period is stored as given, and getPeriod
     * then returns null.
     */
    public GetTotalCashback.CashBackRequestVariables setPeriod(final Period period)
    {
        this.period = period;
        return this;
    }

    @Override
    public GetTotalCashback.CashBackRequestVariables.Period getPeriod()
    {
        return period;
    }
}
