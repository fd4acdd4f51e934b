/*
 * Keeps the code, message and details from a payment status response, each exactly as given. Every
 * setStatus call replaces all three together. onComplete does nothing, so before any setStatus
 * call all three getters return null.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest;

public class PaymentStatusResponseVariablesStorage implements PaymentStatusRequest.PaymentStatusResponseVariables {
    String statusCode;
    String statusMessage;
    String statusDetails;

    @Override
    public void setStatus(String statusCode, String statusMessage, String statusDetails) {
        // Each parameter is assigned to the field of the same name, so the order of these
        // assignments has no effect.
        this.statusMessage = statusMessage;
        this.statusCode = statusCode;
        this.statusDetails = statusDetails;
    }

    public String getStatusMessage() {
        return statusMessage;
    }


    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDetails() {
        return statusDetails;
    }

    @Override
    public void onComplete() {
    }
}
