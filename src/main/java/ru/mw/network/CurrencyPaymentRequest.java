package ru.mw.network;

import java.util.Currency;

/**
 * A payment that also takes the currency and the payment method chosen: PaymentMethod2.toPayment
 * writes them into it.
 */
public interface CurrencyPaymentRequest {

    void setCurrency(Currency currency);

    void setCommissionId(Long commissionId);

    void setDestinationId(Long destinationId);
}
