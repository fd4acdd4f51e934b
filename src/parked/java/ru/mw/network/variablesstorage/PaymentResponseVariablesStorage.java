/*
 * Keeps the confirmation URL the payment response reports and returns it from getBody. onComplete
 * does nothing, so the value is available as soon as setConfirmUrl runs.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequest;

public class PaymentResponseVariablesStorage implements
        PaymentRequest.PaymentResponseVariables {
    private String confirmationRequestBody;

    @Override
    public void setConfirmUrl(String urlValue) {
        this.confirmationRequestBody = urlValue;
    }

    @Override
    public void onComplete() {
    }

    public String getBody() {
        return confirmationRequestBody;
    }
}
