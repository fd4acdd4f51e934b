/*
 * Wraps an EmailRequest in a user action by passing it to the UserAction constructor, with a
 * no-argument form as well.
 */
package ru.mw.history.model.action.UserActions;

import app.email.model.EmailRequest;

import ru.mw.postpay.model.UserActions.UserAction;

public class ReceiptUserAction extends UserAction<EmailRequest> {

    public ReceiptUserAction() {
    }

    public ReceiptUserAction(EmailRequest request) {
        super(request);
    }
}
