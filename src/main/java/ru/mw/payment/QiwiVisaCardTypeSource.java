/*
 * Supplies the QIWI Visa card product as the parameter of the card-list request built in
 * PaymentLoaderCallbacks.
 */
package ru.mw.payment;

import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;

class QiwiVisaCardTypeSource implements QvcCardsRequest.QvcCardsParams {

    final PaymentLoaderCallbacks callbacks;

    QiwiVisaCardTypeSource(PaymentLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public QvcCardsRequest.CardProduct getCardType() {
        return QvcCardsRequest.CardProduct.QIWI_VISA_CARD;

    }
}
