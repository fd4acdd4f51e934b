package ru.mw.jalvanex;

import ru.mw.payment.Commission;

public interface ElmevikCommissionOwner {

    /**
     * Implementations take the base commission from the given Elmevik terms.
     */
    void setBaseCommissionFromElmevikTerms(Terms pTerms);

    Commission getElmevikBaseCommission();
}
