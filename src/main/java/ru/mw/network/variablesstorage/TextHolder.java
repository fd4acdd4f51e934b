/*
 * Keeps the confirmation URL from a payment reply; getText returns it, or null before
 * setConfirmUrl is called.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest.PaymentResponse2;

public class TextHolder implements PaymentResponse2 {

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void setConfirmUrl(String confirmUrl) {
        text = confirmUrl;
    }

    @Override
    public void deleteUnlisted() {
    }

}
