/*
 * Drives a payment screen. openPaymentFlow creates the ElmevikPaymentPresenter interactor for a
 * uri and returns its view events. confirmPayment assigns transaction ids, validates, creates or
 * repeats the payment, adds flags from history and stores everything in paymentStorage before
 * notifying the view. Later steps read the shared paymentResponse and paymentStorage: banner
 * loading, status refresh, favourites, and transaction polling that reports to the
 * PaymentCallback. onFirstViewBound, requestFormRebind and getTransactionId dereference the
 * interactor, so openPaymentFlow must run first; onDestroy cancels all work and clears the id
 * store.
 */
package ru.mw.payment.presenter;

import android.accounts.Account;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import app.commission.terms.CommissionRule;
import app.di2.Bindable;
import app.elmevik.terms.ElmevikGateway;

import jalremex.BasePresenter;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.history.api.HistoryApi;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.ErrorInfo;
import ru.mw.network.variablesstorage.ValueHolder;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.PaymentCallback;
import ru.mw.payment.PaymentState;
import ru.mw.payment.polling.TransactionStatusPoller;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.storage.PostpayDetails;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.limitWarning.events.RebindFormRequest;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.sinaprender.entity.EntityView;
import ru.mw.sinaprender.model.delegates.ScreenDelegate;
import ru.mw.sinaprender.model.events.payment.PaymentErrorEvent;
import ru.mw.sinaprender.model.events.payment.PaymentFailedEvent;
import ru.mw.sinaprender.model.events.payment.PaymentRedirectEvent;
import ru.mw.sinaprender.model.events.payment.PaymentResponseEvent;
import ru.mw.sinaprender.model.events.payment.PaymentSuccessEvent;
import ru.mw.sinaprender.model.events.userinput.UriIdEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.repositories.favourites.FavouritesRepositories;
import app.history.item.SimpleHistoryItem;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import mvp.base.ItemListPresenter;
import mvp.base.ScreenModel;

import app.marker2.RuntimeMarkerB;

import viewevents.ViewEvent;

import authutil.AuthErrorCheckerKt;
import tariffs.PackageUtilsKt;
import paymentutils.PaymentFieldsBuilder;
import providers.PaymentProviderChecks;

@RuntimeMarkerB
public class PaymentPresenter  extends BasePresenter<EntityView> {
    /**
     * Banner request timeout. After 1500 ms without a result the request errors and is logged, and
     * onBannerLoadFinished still sends the success event.
     */
    public static final int TIMEOUT_MILLIS = 1500;

    private ElmevikPaymentPresenter interactor;
    private PaymentCallback resultListener;
    @Bindable
    PostpayPaymentStorage paymentStorage;
    @Bindable
    IdentificationApi identificationApi;
    @Bindable
    PostPayBannerEvamModel bannerEvamModel;
    @Bindable
    BalancesPresenter balanceStorage;
    @Bindable
    HistoryApi historyApi;
    @Bindable
    TxnIdStore txnIdGenerator;
    @Bindable
    LimitWarningModel limitWarningModel;
    @Bindable
    CommissionRule isOnlineCommissionFeature;
    /**
     * Holds only the confirmPayment chains; both composites are unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared input stream. It is handed to the interactor on creation, fed UriIdEvent and
     * PaymentSuccessEvent here, and exposed to the view through getUserInputObserver.
     */
    private PublishSubject<UserInputEvent> userInputSubject = PublishSubject.create();
    private LinkedHashSet<ScreenDelegate> delegates = new LinkedHashSet<>();
    /**
     * Latest payment result. onPaymentLoaded sets it and onPaymentAccepted replaces it with an
     * Accepted copy; it stays null until a payment completes, which refreshPaymentResponse checks.
     */
    private PaymentResponse paymentResponse;
    /**
     * Holds every request chain other than confirmation: status refresh, banner, favourites and
     * polling.
     */
    private CompositeSubscription requestSubscriptions = new CompositeSubscription();
    private AuthSession authenticatedUser;
    @Bindable
    AuthenticatedApplication application;

    @Bindable
    public PaymentPresenter(AuthSession authenticatedUser) {
        this.authenticatedUser = authenticatedUser;
    }

    private rx.Observable<PaymentResponse> createPaymentObservable(
            ElmevikPaymentPresenter.PaymentRequest p, ElmevikGateway gateway) {
        // A repeat sends the stored repeat payment; a new payment is sent with the provider id as
        // a string and the namespace derived from that id.
        return p.isRepeating() ? gateway.repeatPayment(p.getRepeatPayment()) :
                gateway.createPayment(p.getPayment(), String.valueOf(p.getProviderId()),
                        Utils.getElmevikNamespace(p.getProviderId()));
    }

    private Observable<Void> createConfirmationObservable(
            ElmevikPaymentPresenter.PaymentRequest p, ElmevikGateway gateway) {
        // A repeat skips validation by emitting a single null, so confirmPayment's take(1) and
        // flatMap still move on to the payment call.
        return p.isRepeating() ?
                Observable.just(null) :
                gateway.validatePayment(p.getPayment(), String.valueOf(p.getProviderId()),
                        Utils.getElmevikNamespace(p.getProviderId()));
    }

    private void publishUriEvent(@NonNull Uri uri) {
        // Delegates from the previous uri are dropped. The interactor is then set to the new uri,
        // and a UriIdEvent with the id it reports for that uri is pushed.
        delegates.clear();
        interactor.setUri(uri);
        userInputSubject.onNext(new UriIdEvent(uri, interactor.getRequestedIdFor(uri)));
    }

    private void onRemoveFavouriteFailed(Throwable throwable) {
        mView.hideLoading();
        mView.showError(throwable);
    }

    private void onFavouriteFailed(Throwable throwable) {
        mView.hideLoading();
        mView.showError(throwable);
    }

    /**
     * Blocks while the status request for the current paymentResponse id runs, so
     * refreshPaymentResponse wraps it in Observable.defer to run it at subscription time.
     * paymentResponse must not be null.
     */
    private Observable<ErrorInfo> requestPaymentTransaction() {
        AccountRequestLoader accountRequestLoader = new AccountRequestLoader(getAccount(),
                AppHolder.getApplication());
        XmlProtocolRequest request = new PaymentStatusRequest();
        ValueHolder requestVariables = new ValueHolder();
        ErrorInfo errorInfo = new ErrorInfo();
        requestVariables.setValue(paymentResponse.getID());
        request.setRequestVariables(new ScreenModel<>(accountRequestLoader, accountRequestLoader,
                accountRequestLoader, requestVariables));
        request.setResponseVariables(new ItemListPresenter<>(errorInfo));
        accountRequestLoader.withRequest(request);
        // runs the request synchronously on the calling thread
        accountRequestLoader.execute(AppHolder.getApplication());
        return Observable.just(((ErrorInfo) accountRequestLoader.getRequest().getResponseData()));
    }

    private void onPaymentAccepted(ErrorInfo errorInfo) {
        // Keeps the id and transaction of the current response but forces state Accepted. The copy
        // is stored so later banner and success events carry the accepted state.
        PaymentResponse.OverridenPaymentResponse response = new PaymentResponse.OverridenPaymentResponse(
                paymentResponse.getID(),
                paymentResponse.getTransaction()
        );
        response.setTransactionState(PaymentResponse.TransactionState.State.Accepted);
        paymentResponse = response;
        mView.onEvent(new PaymentResponseEvent(response, errorInfo));
    }

    private void onRebindRequired(Boolean rebindRequired) {
        if (rebindRequired) {
            requestFormRebind();
        }
    }

    /**
     * Copies the regular-payment, favourite and cheque-ready flags from the history item onto the
     * response.
     */
    private static PaymentState buildPaymentResult(PaymentResponse response, SimpleHistoryItem item) {
        PaymentState result = new PaymentState(response);
        result.setFlags(new PaymentState.PaymentFlags(item.isRegularPaymentEnabled(),
                item.isFavoritePaymentEnabled(), item.isChequeReady()));
        return result;
    }

    /**
     * Looks up the history item by transaction id on the IO scheduler to get flags. Any failure
     * falls back to a PaymentState without flags, so a history error never reaches onPaymentError.
     */
    private Observable fetchPaymentResult(PaymentResponse response) {
        return historyApi.getTransaction(Long.toString(response.getTransaction().getID()), null)
                .subscribeOn(Schedulers.io())
                .map(item -> buildPaymentResult(response, item))
                .onErrorResumeNext(throwable -> fallbackPaymentResult(response, throwable));
    }

    private static Observable fallbackPaymentResult(
            PaymentResponse response, Throwable throwable) {
        return Observable.just(new PaymentState(response));
    }

    private void onPaymentLoaded(
            ElmevikPaymentPresenter.PaymentRequest p, PaymentState paymentState) {
        paymentResponse = paymentState.getResponse();
        paymentStorage.setPaymentResponse(paymentResponse);
        // A fallback result has null flags, which become all false here.
        paymentStorage.setFlags(paymentState.getFlags() == null ?
                new PaymentState.PaymentFlags(false, false, false) :
                paymentState.getFlags());
        // Filtered payment fields are stored first, then summary fields built from the commission
        // and total amounts.
        paymentStorage.putDialogs(
                PaymentFieldsBuilder.filterFields(p.getPayment().getFields()));
        paymentStorage.putDialogs(PaymentFieldsBuilder
                .buildSummaryFields(p.getCommissionAmount(), p.getTotalAmount()));
        // Marked loaded only for card providers or withdrawal package providers; every other
        // provider stays not loaded.
        paymentStorage.setLoaded(
                PaymentProviderChecks.isCardProvider(p.getProviderId()) ||
                        PackageUtilsKt.isWithdrawalPackageProvider(p.getProviderId())
        );
        // The view and the input stream both receive the success event before the redirect event,
        // which pairs the response with the view's current uri.
        mView.onEvent(new PaymentSuccessEvent(paymentResponse));
        userInputSubject.onNext(new PaymentSuccessEvent(paymentResponse));
        mView.onEvent(new PaymentRedirectEvent(paymentResponse, mView.getUri()));
    }

    private void saveBannerModel(final Banner banner) {
        if (banner != null) {
            paymentStorage.setBannerModel(banner);
        }
    }

    private void onPaymentError(ElmevikPaymentPresenter.PaymentRequest p, Throwable throwable) {
        mView.onEvent(new PaymentErrorEvent(throwable));
        // Ids assigned in confirmPayment are released only for errors that are neither auth nor
        // network errors; after those two kinds the ids stay assigned.
        if (!AuthErrorCheckerKt.isAuthOrNetworkError(throwable)) {
            txnIdGenerator.releasePayment(p.getPayment());
            txnIdGenerator.releaseRepeatPayment(p.getRepeatPayment());
        }
    }

    private void onBannerLoadFinished() {
        // Runs through doOnTerminate, so it fires after a banner, an error or a timeout alike. It
        // leaves the same state as the no-amount branch of loadEvamBanner.
        paymentStorage.setPendingBanner(true);
        mView.onEvent(new PaymentSuccessEvent(paymentResponse));
    }

    private void onPaymentFailedEvent(Throwable throwable) {
        mView.onEvent(new PaymentFailedEvent(throwable));
    }

    private void onFavouriteUpdated(FavouritePayment favouritePayment) {
        mView.showFavouritePayment(favouritePayment);
    }

    private void onFavouriteRemoved(Void aVoid) {
        mView.showLoading();
    }

    public static Integer getTimeoutMillis() {
        return TIMEOUT_MILLIS;
    }

    private void onCallbackSuccess(Boolean isSuccess) {
        // The Boolean is ignored. resultListener must be set through setResultListener before
        // polling starts.
        resultListener.onComplete();
    }

    private void onCallbackError(Throwable throwable) {
        resultListener.onError(throwable);
    }

    private void saveTransactionData(ElmevikPaymentPresenter.PaymentRequest request) {
        paymentStorage.setPaymentHolder(request);
    }

    private Observable<PaymentState> createPaymentResultObservable(
            ElmevikPaymentPresenter.PaymentRequest request, ElmevikGateway
            gateway, Object o) {
        // The validation result o is not used. switchMap drops a pending history lookup if the
        // payment observable emits again.
        return createPaymentObservable(request, gateway).switchMap(this::fetchPaymentResult);
    }
    public void refreshPaymentResponse() {
        // Does nothing before a payment has completed; defer holds the blocking request back until
        // subscription.
        if (paymentResponse != null) {
            requestSubscriptions.add(Observable.defer(this::requestPaymentTransaction).compose(new ResultTransformer<>()).lift(liftToViewDependant()).subscribe(this::onPaymentAccepted, this::onPaymentFailedEvent));
        }
    }
    public void confirmPayment(ElmevikPaymentPresenter.PaymentRequest p) {
        // The provider id is set on the id store first; ids are then assigned to the payment and
        // repeat payment, and the request is saved before any network call.
        ElmevikGateway gateway = interactor.getElmevikConfig();
        txnIdGenerator.setProviderId(String.valueOf(p.getProviderId()));
        txnIdGenerator.assignPaymentId(p.getPayment());
        txnIdGenerator.assignRepeatPaymentId(p.getRepeatPayment());
        saveTransactionData(p);
        // take(1) lets the payment run once, on the first validation result. A validation error
        // skips payment creation and goes to onPaymentError, and a validation that completes empty
        // never creates the payment.
        subscriptions.add(createConfirmationObservable(p, gateway)
                .take(1) // validate payment before execution
                .flatMap(result -> createPaymentResultObservable(p, gateway, result))
                .compose(new ResultTransformer<>())
                .lift(liftToViewDependant())
                .subscribe(paymentState -> onPaymentLoaded(p, paymentState),
                        throwable -> onPaymentError(p, throwable)));
    }
    public void loadEvamBanner() {
        paymentStorage.setBannerEvamModel(bannerEvamModel);
        // Without an amount no banner request is made: the banner is marked pending and the
        // success event is sent at once.
        if (paymentStorage.getAmountValue() == null) {
            paymentStorage.setPendingBanner(true);
            mView.onEvent(new PaymentSuccessEvent(paymentResponse));
        } else {
            // An amount of 500 is sent as "500". The request is cut off after TIMEOUT_MILLIS, and
            // its errors are only logged.
            requestSubscriptions.add(bannerEvamModel.getEvamPostPayBanner(
                    paymentStorage.getAmountValue()==null?null:Long.toString(paymentStorage.getAmountValue()))
                    .timeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .lift(liftToViewDependant())
                    .doOnTerminate(this::onBannerLoadFinished)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::saveBannerModel, Utils::logThrowable));
        }
    }
    public void handleScreenMessage(String message) {
        // Becomes false once loadEvamBanner marks the banner pending, so a later call shows the
        // message instead of loading again.
        if (isPaymentAvailable()) {
            loadEvamBanner();
        } else {
            mView.showMessage(message);
        }
    }
    public void updateFavourite(FavouritePayment favouritePayment) {
        requestSubscriptions.add(FavouritesRepositories.getRepositoryIgnoringApi(AppHolder.getApplication(),
                getAccount(), true)
                .saveFavourite(favouritePayment)
                .compose(new ResultTransformer<>())
                .lift(liftToViewDependant())
                .subscribe(this::onFavouriteUpdated, this::onFavouriteFailed));
    }
    public void startTransactionPolling(String data) {
        // Polling makes at most 40 one-second attempts, and the outcome reaches the
        // PaymentCallback on the main thread.
        requestSubscriptions.add(TransactionStatusPoller
                .checkTransactionStatus(getAccount(), data)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(this::onCallbackSuccess, this::onCallbackError));
    }
    public void refreshBalance() {
        // When balanceStorage is null nothing is reloaded.
        if (balanceStorage != null) {
            balanceStorage.requestLoad(true, true);
        }
    }
    public void deleteFavourite(String favouriteId) {
        requestSubscriptions.add(FavouritesRepositories.getRepositoryIgnoringApi(AppHolder.getApplication(),
                getAccount(), true)
                .deleteFavourite(favouriteId)
                .compose(new ResultTransformer<>())
                .lift(liftToViewDependant())
                .subscribe(this::onFavouriteRemoved, this::onRemoveFavouriteFailed));
    }
    public Observable<ViewEvent> openPaymentFlow(Uri uri) {
        // The interactor is created once, with the first uri; later calls reuse it and only
        // publish the new uri.
        if (interactor == null) {
            interactor =
                    new ElmevikPaymentPresenter(
                            uri,
                            userInputSubject, getAccount(), limitWarningModel, isOnlineCommissionFeature);
        }
        publishUriEvent(uri);
        return interactor.getResultObservable();
    }
    public boolean isPaymentAvailable() {
        // True only while no banner is pending and the payment is not mobile commerce.
        return !paymentStorage.isPendingBanner() &&
                !paymentStorage.isMobileCommerce();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        requestSubscriptions.unsubscribe();
        // The interactor exists only if openPaymentFlow ran, hence the null check.
        if (interactor != null) {
            interactor.destroy();
        }
        txnIdGenerator.clear();
    }
    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // Requires the interactor, so openPaymentFlow must run before the first view is bound. A
        // true status update triggers a form rebind on the main thread.
        getCompositeSubscription().add(interactor.getStatusUpdatedSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRebindRequired, Utils::logThrowable));
    }

    public void requestFormRebind() {
        // Pushes a RebindFormRequest into the interactor's event subject.
        interactor.getEventSubject().onNext(new RebindFormRequest());
    }
    public void setResultListener(PaymentCallback listener) {
        resultListener = listener;
    }
    public Iterable<? extends ScreenDelegate> getDelegates() {
        // Returns a copy in insertion order, so callers cannot change the presenter's set.
        return new LinkedHashSet<>(delegates);
    }
    public Observer<UserInputEvent> getUserInputObserver() {
        return userInputSubject;
    }

    public Long getTransactionId() {
        // Reads from the interactor, which exists only after openPaymentFlow.
        return interactor.getRequestedId();
    }

    public Long getTransactionIdForUri(Uri uri) {
        return interactor.getRequestedIdFor(uri);
    }

    public void storeFavourite(FavouritePayment payment) {
        paymentStorage.addFavouritePayment(payment);
    }

    public void storePostPayData(PostpayDetails shortInfo) {
        paymentStorage.setDetails(shortInfo);
    }

    public void storeWarningData(MoneyRange moneyRange) {
        paymentStorage.setPaymentInfo(moneyRange);
    }

    public Account getAccount() {
        return authenticatedUser.getAccount();
    }

    public boolean hasSavedCards() {
        return paymentStorage.hasId();
    }
}
