/*
 * Emails a receipt for a history payment through the storage's cheque controller, offering the
 * action only when the storage marks the payment as failed. doRequest passes the amount value, the
 * transaction type and the email request, then maps completion back to that same request. The
 * action is marked repeatable.
 */
package ru.mw.history.model.action.ActionViewModels;

import app.email.model.EmailRequest;

import ru.mw.history.model.action.UserActions.ReceiptUserAction;
import ru.mw.history.model.action.ViewActions.ReceiptViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Document: Receipt.
 * Request: {@link EmailRequest}
 * UserAction: {@link ReceiptUserAction}
 * ViewAction: {@link ReceiptViewAction}
 */
public class ReceiptActionViewModel extends ActionViewModel<EmailRequest> {

    public ReceiptActionViewModel(PublishSubject<UserAction> userActionSubject, PublishSubject<ViewAction> viewActionSubject, HistoryPaymentStorage paymentStorage) {
        super(userActionSubject, viewActionSubject, paymentStorage);
    }

    @Override
    protected Observable<EmailRequest> doRequest(EmailRequest request) {
        // The controller's result is discarded; the emitted value is the caller's request, so
        // success carries no data from the send itself.
        return getPaymentStorage().getChequeController().sendReceipt(
                getPaymentStorage().getAmountValue(),
                ((HistoryPaymentStorage) getPaymentStorage()).getTransactionType(),
                request
        ).map(aVoid -> request);
    }


    @Override
    protected UserAction defaultUserAction() {
        return new ReceiptUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new ReceiptViewAction();
    }

    @Override
    protected boolean isRepeatableAction() {
        return true;
    }

    @Override
    protected boolean initCondition(int paymentState) {
        // The cast assumes a HistoryPaymentStorage; paymentState is not used.
        HistoryPaymentStorage paymentStorage = (HistoryPaymentStorage) getPaymentStorage();
        return paymentStorage.isFailed();
    }
}
