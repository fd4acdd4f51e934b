/*
 * Sends the payment receipt by email through the storage's cheque controller. It is available only
 * when storage reports isChargeable() and isQiwi(). The action is repeatable, so after each send
 * the view returns to state 2 and further receipts can be requested. Each success also tracks the
 * receipt analytic.
 */
package ru.mw.postpay.model.ActionViewModels;

import app.email.model.EmailRequest;

import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.postpay.model.UserActions.ReceiptUserAction;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ReceiptViewAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayPaymentStorage;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class ReceiptActionViewModel extends ActionViewModel<EmailRequest> {
    public ReceiptActionViewModel(PublishSubject<UserAction> mUserActionPS,
                                  Subject<ViewAction, ViewAction> mViewActionPS,
                                  PostpayPaymentStorage paymentStorage) {
        super(mUserActionPS, mViewActionPS, paymentStorage);
    }

    @Override
    protected boolean initCondition(int currentState) {
        // The state argument is ignored, so the storage flags at the first update alone decide.
        return ((PostpayPaymentStorage) getPaymentStorage()).isChargeable() && ((PostpayPaymentStorage) getPaymentStorage()).isQiwi();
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
    protected Observable<EmailRequest> doRequest(EmailRequest request) {
        // Passes the amount and the literal "OUT" along with the email request, then emits the
        // original request in place of the controller's result.
        return getPaymentStorage().getChequeController().sendReceipt(
            getPaymentStorage().getAmountValue(),
                "OUT",
                request).map(aBoolean -> request);
    }

    @Override
    protected void onSuccess(EmailRequest request) {
        super.onSuccess(request);
        AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics.class)
            .subscribe(PaymentFormAnalytics::trackPostpayCheckReceived);
    }
}
