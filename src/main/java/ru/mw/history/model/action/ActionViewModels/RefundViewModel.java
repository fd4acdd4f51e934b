/*
 * Decides whether a refund action is shown for a history transaction. It has no user action or
 * request of its own. The constructor passes false to the base class and calls run itself, and
 * init replaces the base flow with a transaction check. Transactions of type OUT are checked with
 * RefundModel on an IO thread, and only the REFUND_AVAILABLE status leads to onReady; any other
 * status, an error, or a transaction of another type leads to onDenied.
 */
package ru.mw.history.model.action.ActionViewModels;

import ru.mw.history.model.RefundModel;
import ru.mw.history.model.action.ViewActions.RefundViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RefundViewModel extends ActionViewModel {

    /**
     * Assigned before run is called in the constructor, so init can already use it.
     */
    private RefundModel mRefundModel;

    public RefundViewModel(
            PublishSubject userActionSubject,
            Subject viewActionSubject,
            FavouritePaymentController paymentStorage,
            RefundModel refundModel) {
        super(userActionSubject, viewActionSubject, paymentStorage, false);
        mRefundModel = refundModel;
        run();
    }
    @Override
    protected UserAction defaultUserAction() {
        return null;
    }

    @Override
    protected ViewAction defaultViewAction() {
        return new RefundViewAction();
    }

    @Override
    protected boolean initCondition(int paymentState) {
        return true;
    }

    @Override
    protected void init(int paymentState) {
        if (isOutTransaction()) {
            // Held in the base class's composite subscription, so unsubscribing that subscription
            // ends a pending check.
            getCompositeSubscription().add(mRefundModel
                    .checkRefundAvailable(((HistoryPaymentStorage) getPaymentStorage()).getTransaction())
                    .subscribeOn(Schedulers.io())
                    .subscribe(status -> {
                        // Comparing from the constant side means a null status value counts as
                        // denied instead of throwing.
                        if ((RefundModel.Companion.getREFUND_AVAILABLE().equals(status.getValue()))) {
                            onReady();
                        } else {
                            onDenied();
                        }
                    }, throwable -> {
                        // Errors are logged and then treated the same as an unavailable refund.
                        Utils.logThrowable(throwable);
                        onDenied();
                    }));
        } else {
            onDenied();
        }
    }

    private boolean isOutTransaction() {
        // Same constant-first comparison, so a null type counts as not outgoing.
        return "OUT".equals(((HistoryPaymentStorage) getPaymentStorage()).getTransaction().getType());
    }

    @Override
    protected Observable doRequest(Object repo) {
        return null;
    }
}
