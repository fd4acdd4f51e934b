/*
 * User action carrying an EmailRequest; the no-arg constructor leaves getRequest returning null.
 */
package ru.mw.postpay.model.UserActions;

import app.email.model.EmailRequest;

public class ReceiptUserAction extends UserAction<EmailRequest> {
    public ReceiptUserAction() {

    }

    public ReceiptUserAction(EmailRequest request) {
        super(request);
    }
}
