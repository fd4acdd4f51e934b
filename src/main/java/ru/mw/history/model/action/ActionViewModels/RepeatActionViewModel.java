/*
 * Offers a repeat action for a history payment, enabled only when the storage marks the payment as
 * completed. It makes no request of its own. Each view action it builds carries an
 * insufficient-funds flag taken from the storage's error code 220 check.
 */
package ru.mw.history.model.action.ActionViewModels;

import ru.mw.history.model.action.UserActions.RepeatUserAction;
import ru.mw.history.model.action.ViewActions.RepeatViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RepeatActionViewModel extends ActionViewModel {

    public RepeatActionViewModel(PublishSubject<UserAction> userActionSubject, PublishSubject<ViewAction> viewActionSubject, FavouritePaymentController paymentStorage) {
        super(userActionSubject, viewActionSubject, paymentStorage);
    }

    @Override
    protected Observable doRequest(Object repo) {
        return null;
    }

    @Override
    protected UserAction defaultUserAction() {
        return new RepeatUserAction();
    }

    @Override
    protected ViewAction defaultViewAction() {
        // The flag is read on every call, so a view action built after the storage changes
        // reflects its current error state.
        return new RepeatViewAction()
                .setInsufficientFunds(isInsufficientFunds());
    }

    private boolean isInsufficientFunds() {
        // The cast assumes a HistoryPaymentStorage, as does initCondition.
        return ((HistoryPaymentStorage) getPaymentStorage()).hasErrorCode220();
    }

    @Override
    protected boolean initCondition(int paymentState) {
        // paymentState is ignored; only the storage's completed flag decides.
        return ((HistoryPaymentStorage) getPaymentStorage()).isCompleted();
    }
}
