/*
 * Drives a payment screen: it loads the payment form for a URI, validates and pays a request,
 * confirms the resulting payment, loads commission and requests confirmation codes, reporting
 * outcomes to the view as events. Each asynchronous chain is added to one of two subscription
 * holders and bound to the lifecycle, and onDestroy unsubscribes both. The latest payment response
 * is kept in memory and copied to the injected postpay storage, which also holds request data,
 * transaction and card. Form events are published on a subject that is shared with the form
 * helper.
 */
package ru.mw.main.presenters;

import android.accounts.Account;
import android.net.Uri;
import androidx.annotation.NonNull;

import java.util.LinkedHashSet;

import o.Inject;
import o.BasePresenter;
import o.AuthPresenter;
import o.AccountStorage;
import o.ConfirmationCodeApi;
import o.PaymentTransaction;
import o.PaymentInfoLoader;
import o.gdf;
import o.gdg;
import o.gdi;
import o.gdj;
import o.gdk;
import o.gdl;
import o.gdm;
import o.gdn;
import o.RequestExecutor;
import o.ConfirmResult;
import o.ConfirmRequestData;
import o.CommissionCallback;
import o.CardInfo;
import o.CommissionLoader;
import o.SubscriptionFactory;
import o.RequestContainer;
import o.ConfirmResponseHandler;
import o.ConfirmPaymentRequest;
import o.PaymentFormHelper;
import o.PaymentView;
import o.PaymentFormItem;
import o.PaymentConfirmedEvent;
import o.ConfirmErrorEvent;
import o.PaymentErrorEvent;
import o.PaymentResponseEvent;
import o.PaymentFormResult;
import o.PaymentFormEvent;
import o.UriChangedEvent;
import o.AppContext;
import o.SchedulersTransformer;
import o.ibf;
import o.ibg;
import o.ibv;
import o.iom;
import o.iou;

import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.jalvanex.PaymentResponse;

@AuthPresenter
public class PaymentPresenter extends BasePresenter<PaymentView> {

    @Inject
    public PostpayPaymentStorage mPaymentStorage;

    private PaymentResponse mPaymentResponse;

    private PaymentFormHelper mRequestHelper;
    private iou mSubscription = new iou();
    private AccountStorage mAccountProvider;
    /**
     * Cleared on every loadByUri; getItems hands out a copy, so callers cannot change this set.
     */
    private LinkedHashSet<PaymentFormItem> mItems = new LinkedHashSet<>();
    private iom<PaymentFormEvent> mSubject;
    /**
     * Set by PaymentConfirmFunc.applyResult from the loaded payment info; stays false until a pay
     * chain reaches that point.
     */
    boolean mPaymentAllowed;
    /**
     * Recreated on each pay call for the current account name and read by PaymentConfirmFunc when
     * the pay step runs.
     */
    PaymentInfoLoader mPaymentInfo;
    private iou mAccountSubscription = new iou();
    private CommissionCallback mCallback;

    @Inject
    public PaymentPresenter(AccountStorage accountProvider) {
        mAccountProvider = accountProvider;
        mSubject = iom.ˑ();
        mSubscription.ˋ(new SubscriptionFactory().create());
    }


    public Iterable<? extends PaymentFormItem> getItems() {
        return new LinkedHashSet<>(mItems);
    }

    /**
     * An account must be present, because its name is read immediately. The request is encrypted
     * for that account with a parameter of 2. storeResponse and onPaymentError have the signatures
     * matching this chain's success and failure.
     */
    public void pay(PaymentFormHelper.PaymentData request) {
        Account account = getAccount();
        mPaymentInfo = new PaymentInfoLoader(account.name);
        mSubscription.ˋ(new PaymentRequest(this, request).getEncryptedRequest(AppContext.getContext(), getAccount(), 2)
                .ˋ(new SchedulersTransformer())
                .ˎ(bindToLifecycle())
                .ˊ(gdi.ˏ(this), gdf.ॱ(this)));
    }

    /**
     * Keeps the response in memory for confirmPayment, persists it, and reports it both to the
     * view and to subject subscribers.
     */
    public static void storeResponse(PaymentPresenter target, PaymentResponse paymentResponse) {
        target.mPaymentResponse = paymentResponse;
        target.mPaymentStorage.setPaymentResponse(target.mPaymentResponse);
        target.mView.onEvent(new PaymentResponseEvent(paymentResponse));
        target.mSubject.onNext(new PaymentResponseEvent(paymentResponse));
    }

    public static void onPaymentError(PaymentPresenter target, Throwable throwable) {
        target.mView.onEvent(new PaymentErrorEvent(throwable));
    }

    public void confirmPayment() {
        // Without a stored payment response there is nothing to confirm, so the call does nothing.
        if (mPaymentResponse != null) {
            mAccountSubscription.ˋ(ibg.ˋ(gdj.ˏ(this))
                    .ˋ(new SchedulersTransformer())
                    .ˎ(bindToLifecycle())
                    .ˊ(gdm.ˎ(this), gdl.ˏ(this)));
        }
    }

    /**
     * Builds the confirmation request: one RequestExecutor for the current account is passed three
     * times to the request, and the payment id comes from the stored response. The result is read
     * back as a ConfirmResult right after execute returns and then wrapped.
     */
    public static ibg createConfirmObservable(PaymentPresenter target) {
        RequestExecutor visitor = new RequestExecutor(target.getAccount(), AppContext.getContext());

        RequestContainer request = new RequestContainer();

        ConfirmRequestData orderId = new ConfirmRequestData();
        ConfirmResult responseId = new ConfirmResult();
        orderId.setPaymentId(target.mPaymentResponse.getID());

        request.setRequest(new ConfirmPaymentRequest(visitor, visitor, visitor, orderId));
        request.setResponse(new ConfirmResponseHandler(responseId));

        visitor.setRequest(request);
        visitor.execute(AppContext.getContext());

        return ibg.ˊ((ConfirmResult) visitor.getResponse().getResult());
    }

    public static void onConfirmResult(PaymentPresenter target, ConfirmResult responseId) {
        target.mView.onEvent(new PaymentConfirmedEvent(target.mPaymentResponse, responseId));
    }

    public static void onConfirmError(PaymentPresenter target, Throwable throwable) {
        target.mView.onEvent(new ConfirmErrorEvent(throwable));
    }


    public void setCallback(CommissionCallback callback) {
        mCallback = callback;
    }

    public void loadCommission(String providerId) {
        // Uses ibv.ˎ() instead of the schedulers transformer. onCommissionLoaded and
        // onCommissionError dereference the callback, so setCallback must be called before a
        // result or error arrives.
        mAccountSubscription.ˋ(CommissionLoader.load(getAccount(), providerId)
                .ॱ(ibv.ˎ())
                .ˎ(bindToLifecycle())
                .ˊ(gdk.ˏ(this), gdn.ॱ(this)));
    }

    public static void onCommissionLoaded(PaymentPresenter target, Boolean canPay) {
        target.mCallback.onResult(canPay);
    }

    public static void onCommissionError(PaymentPresenter target, Throwable throwable) {
        target.mCallback.onError(throwable);
    }

    public void requestConfirmationCode(String currency) {
        // Keeps only the digits of the account name; for example, "+7 (900) 123" becomes
        // "7900123".
        String agreementId = getAccount().name.replaceAll("\\D", "");
        mAccountSubscription.ˋ(ConfirmationCodeApi.getInstance().requestCode(agreementId, String.valueOf(currency))
                .ˋ(new SchedulersTransformer())
                .ˎ(bindToLifecycle())
                .ˊ(gdg.ˎ(this), mView::onCallError)
        );
    }

    public static void onFinished(PaymentPresenter target, Void success) {
        target.mView.finish();
    }

    public ibf<PaymentFormEvent> getSubject() {
        return mSubject;
    }

    /**
     * Creates the form helper only once, sharing the subject and current account. It then clears
     * the items and publishes a UriChangedEvent before load is called.
     */
    public ibg<PaymentFormResult> loadByUri(Uri uri) {
        if (mRequestHelper == null) {
            mRequestHelper = new PaymentFormHelper(mSubject, getAccount());
        }
        resetItems(uri);
        return mRequestHelper.load();
    }

    private void resetItems(@NonNull Uri uri) {
        mItems.clear();
        mSubject.onNext(new UriChangedEvent(uri));
    }

    public boolean isPaymentAllowed() {
        return mPaymentAllowed;
    }

    public Account getAccount() {
        return mAccountProvider.getAccount();
    }

    public void storeRequest(PaymentFormHelper.PaymentData contractRequest) {
        mPaymentStorage.setPaymentData(contractRequest);
    }

    public void storeTransaction(PaymentTransaction transaction) {
        mPaymentStorage.setTransaction(transaction);
    }

    public boolean hasPendingPayment() {
        return mPaymentStorage.isPending();
    }

    public void storeCard(CardInfo card) {
        mPaymentStorage.setCard(card);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mSubscription.unsubscribe();
        mAccountSubscription.unsubscribe();
        if (mRequestHelper != null) {
            mRequestHelper.destroy();
        }
    }
}
