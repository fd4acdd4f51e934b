/*
 * Map from card id to commission percent, with key 0 holding the default percent. Lookups wrap the
 * stored percent and a base commission in a PercentCommission, or return null when no entry
 * exists.
 */
package ru.mw.payment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import app.payments.AddCardMethod;
import app.payments.CardMethod;

public class ProviderCommissionMap extends HashMap<Long, BigDecimal> implements Serializable
{
    /**
     * A fixed serialVersionUID keeps the serialized form readable for as long as the value stays
     * unchanged.
     */
    private static final long serialVersionUID = 75541259439951167L;

    public Commission getCommissionForProvider(CardMethod cardMethod, Commission baseCommission)
    {
        if (cardMethod != null && containsKey(cardMethod.getCardId()))
        {
            final BigDecimal percent = super.get(cardMethod.getCardId());
            return new PercentCommission(baseCommission, percent);
        }
        return null;
    }

    public Commission getDefaultCommission(AddCardMethod cardMethod, Commission baseCommission)
    {
        // cardMethod only has to be non-null; the percent always comes from key 0.
        if (cardMethod != null && containsKey(0L))
        {
            final BigDecimal percent = super.get(0L);
            return new PercentCommission(baseCommission, percent);
        }
        return null;
    }

    @Override
    public BigDecimal get(Object key)
    {
        // get is blocked so that reads go through the two methods above, which reach the stored
        // values via super.get.
        throw new IllegalArgumentException("Use getCommission method!");
    }
}
