/*
 * Ties a user action to a BankDocumentRequestRepo request by passing it to the UserAction
 * constructor, with a no-argument form as well.
 */
package ru.mw.history.model.action.UserActions;

import ru.mw.history.model.action.ViewActions.BankDocumentRequestRepo;
import ru.mw.postpay.model.UserActions.UserAction;

/**
 * User action с запросом {@linkplain BankDocumentRequestRepo}
 */
public class BankDocumentUserAction extends UserAction {

    public BankDocumentUserAction() {
    }

    public BankDocumentUserAction(BankDocumentRequestRepo request) {
        super(request);
    }
}
