package ru.mw.network;

import ru.mw.moneyutils.Money2;

/**
 * A payment being filled in: the payment fields write their values into it through toProtocol
 * (FavouritePayment, Payment, BillMetadata, CardPaymentInfo, SimplePaymentRequest and
 * ExtendedPaymentRequest hold them).
 */
public interface PaymentRequest {

    void setProviderId(Long providerId);

    void setAmount(Money2 amount);

    void addExtra(String name, String value);
}
