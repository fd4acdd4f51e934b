/*
 * Stores the status, message and result code of a payment status reply and returns them through
 * the same interface's getters.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest.PaymentStatusResponse;

public class ErrorInfo implements PaymentStatusResponse {

    String message;
    String title;
    String details;

    @Override
    public void onPaymentResult(String status, String message, String resultCode) {
        this.message = message;
        // The status is kept in title and the result code in details, and getStatus and
        // getResultCode read them back.
        title = status;
        details = resultCode;
    }

    @Override
    public void deleteUnlisted() {
    }

    @Override
    public String getResultCode() {
        return details;
    }

    @Override
    public String getStatus() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
