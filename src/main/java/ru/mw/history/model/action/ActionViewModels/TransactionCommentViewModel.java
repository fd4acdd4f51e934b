/*
 * Shows a transaction's comment when it has one. The constructor calls run itself, and init
 * replaces the base flow by reading the comment from the storage transaction. A non-blank comment
 * is placed on the view action and onReady follows; otherwise onDenied is called. There is no user
 * action or request.
 */
package ru.mw.history.model.action.ActionViewModels;

import org.apache.commons.lang3.StringUtils;

import app.history.item.SimpleHistoryItem;

import ru.mw.history.model.action.ViewActions.TransactionCommentViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TransactionCommentViewModel extends ActionViewModel {

    /**
     * Created lazily by getViewAction and then reused, so every defaultViewAction call returns the
     * same instance carrying the comment set in init.
     */
    private TransactionCommentViewAction mTransactionCommentViewAction;

    public TransactionCommentViewModel(PublishSubject userActionSubject, PublishSubject viewActionSubject, HistoryPaymentStorage paymentStorage) {
        super(userActionSubject, viewActionSubject, paymentStorage);
        run();
    }

    private TransactionCommentViewAction getViewAction() {
        if (mTransactionCommentViewAction == null) {
            mTransactionCommentViewAction = new TransactionCommentViewAction();
        }
        return mTransactionCommentViewAction;
    }

    @Override
    protected UserAction defaultUserAction() {
        return null;
    }

    @Override
    protected ViewAction defaultViewAction() {
        return getViewAction();
    }

    @Override
    protected Observable doRequest(Object repo) {
        return null;
    }

    @Override
    protected boolean initCondition(int paymentState) {
        return true;
    }

    @Override
    protected void init(int paymentState) {
        // The cast assumes a HistoryPaymentStorage, and the transaction is read without a null
        // check.
        SimpleHistoryItem transaction = ((HistoryPaymentStorage) getPaymentStorage()).getTransaction();
        // isNotBlank rejects null, empty and whitespace-only comments, so a comment of only spaces
        // leads to onDenied and the view action keeps no comment.
        if (StringUtils.isNotBlank(transaction.getComment())) {
            getViewAction().setComment(transaction.getComment());
            onReady();
        } else {
            onDenied();
        }
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }
}
