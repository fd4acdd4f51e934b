/*
 * Fetches a bank payment-order document as a PDF for a history payment and hands its saved
 * location to the view. doRequest first sends a view action with view state 1. It then fails with
 * BankDocumentNotReadyException unless the storage reports the payment as pending. Otherwise it
 * downloads the response body through HistoryApi, bridged from RxJava 2 to RxJava 1, saves it to a
 * file and stores the resulting URI in the repo. onSuccess then sends a view action carrying that
 * URI with action 14 and view state 2; the model is offered only when the storage marks the
 * payment as a refund, and may be run again.
 */
package ru.mw.history.model.action.ActionViewModels;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import bankdocuments.BankDocumentNotReadyException;

import okhttp3.ResponseBody;

import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.action.UserActions.BankDocumentUserAction;
import ru.mw.history.model.action.ViewActions.BankDocumentRequestRepo;
import ru.mw.history.model.action.ViewActions.BankDocumentViewAction;
import ru.mw.history.storage.HistoryPaymentStorage;
import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.ActionViewModels.ActionViewModel;
import ru.mw.postpay.model.UserActions.UserAction;
import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.utils.AppHolder;
import ru.mw.utils.FileShare;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Document: Bank Document.
 * Request: {@link ResponseBody} with {@link BankDocumentRequestRepo}
 * UserAction: {@link BankDocumentUserAction}
 * ViewAction: {@link BankDocumentViewAction}
 */

public class BankDocumentViewModel extends ActionViewModel<BankDocumentRequestRepo> {

    /**
     * Used only by doRequest to fetch the payment order; set once in the constructor.
     */
    private HistoryApi api;


    public BankDocumentViewModel(
            PublishSubject userActionSubject,
            Subject viewActionSubject,
            FavouritePaymentController paymentStorage,
            HistoryApi api
            ) {
        super(userActionSubject, viewActionSubject, paymentStorage);
        this.api = api;
    }

    @Override
    protected BankDocumentViewAction defaultViewAction() {
        return new BankDocumentViewAction();
    }

    @Override
    protected Observable<BankDocumentRequestRepo> doRequest(BankDocumentRequestRepo repo) {
        // The value from getAmountValue serves both as the id sent to the API and as the file
        // name, so a value of 42 is saved as 42.pdf.
        long id = getPaymentStorage().getAmountValue();
        String account = getPaymentStorage().getAccountName();

        // Sent before the readiness check, so the view receives state 1 even when the request then
        // fails without calling the API.
        sendViewAction(defaultViewAction()
                .setViewState(1));

        // Readiness is taken from isPending on the storage; when it is false the returned
        // observable errors and no download starts.
        if (!isDocumentReady()) {
            return Observable.error(new BankDocumentNotReadyException());
        }
        // The RxJava 2 source becomes an RxJava 1 observable; BackpressureStrategy.DROP discards
        // items emitted while the subscriber has no outstanding demand.
        return RxJavaInterop.toV1Observable(
                api.getPaymentOrder(account, id),
                BackpressureStrategy.DROP
        )

                .map(ResponseBody::byteStream)
                .map(stream -> {
                    // The URI returned by FileShare is stored on the same repo that is emitted,
                    // which is where onSuccess reads it.
                    repo.setPdfUri(FileShare.Companion.saveStream(stream, id + ".pdf", AppHolder.getApplication()));
                    return repo;
                });
    }

    @Override
    protected void onSuccess(BankDocumentRequestRepo repo) {
        ViewAction sendfileViewAction = defaultViewAction();
        sendfileViewAction.setUri(repo.getPdfUri());
        sendfileViewAction.setAction(14);
        ViewAction newVa = sendfileViewAction.setViewState(2);
        sendViewAction(newVa);
    }

    private boolean isDocumentReady() {
        // The cast assumes the controller given to the constructor is a HistoryPaymentStorage; any
        // other type throws ClassCastException here and in initCondition.
        HistoryPaymentStorage storage = (HistoryPaymentStorage) getPaymentStorage();
        return storage.isPending();
    }

    @Override
    protected UserAction defaultUserAction() {
        return new BankDocumentUserAction();
    }

    @Override
    protected boolean initCondition(int paymentState) {
        // paymentState is ignored; availability depends only on the refund flag of the storage.
        HistoryPaymentStorage paymentStorage = (HistoryPaymentStorage) getPaymentStorage();
        return paymentStorage.isRefund();
    }

    @Override
    public void runViewActionPipe() {
        super.runViewActionPipe();
    }

    @Override
    protected boolean isRepeatableAction() {
        return true;
    }
}
