package ru.mw.jalvanex;

import ru.mw.payment.PaymentFieldValue;

public interface ElmevikCommissionOwner {

    /**
     * Implementations take the base commission from the given Elmevik terms.
     */
    void setBaseCommissionFromElmevikTerms(Terms pTerms);

    PaymentFieldValue getElmevikBaseCommission();
}
