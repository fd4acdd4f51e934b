/*
 * Polls the status of one payment and reduces it to a single Boolean result or an error. A
 * callable runs a PaymentStatusRequest through an XmlNetworkExecutor and parses the numeric
 * status. A status below 60 becomes an error, which the retry step answers by trying again, up to
 * maxAttempts times. The final status is then mapped to true or to an error. The response storage
 * is created once, outside the callable, so each attempt overwrites it, and the final mapping
 * reads the error code and message of the last response.
 */
package ru.mw.payment;

import android.accounts.Account;
import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ru.mw.error.ThrowableResolved;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentStatusRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentStatusResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class PaymentPolling {

    /**
     * Bounds the retry step: attempt numbers run from 1 to this value.
     */
    protected final int maxAttempts = 20;
    /**
     * Compared as a string with the response error code to choose ElmevikInterceptedException.
     */
    protected final int elmevikErrorCode = 220;

    public Observable<Boolean> pollPaymentStatus(final Account account,
                                                 final Context context,
                                                 final String paymentId) {
        // Shared by every attempt; a new executor and request storage are built on each call, but
        // the response always lands here.
        final PaymentStatusResponseVariablesStorage storage = new PaymentStatusResponseVariablesStorage();

        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
                PaymentStatusRequestVariablesStorage paymentStorage = new PaymentStatusRequestVariablesStorage();
                paymentStorage.setTransactionId(String.valueOf(paymentId));
                executor.executeRequest(new PaymentStatusRequest(), paymentStorage, storage);
                // A non-numeric status makes parseInt throw NumberFormatException, which leaves
                // the callable as an error.
                return Integer.parseInt(storage.getStatus());
            }
        }).ˏ(Schedulers.ˏ())
                .ॱ(new Func1<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Integer status) {
                        // Turning an unfinished status into an error is what lets the retry step
                        // run the request again; 60 and above pass through unchanged.
                        if (status < 60) {
                            return Observable.error(new ThrowableResolved("Проверьте статус транзакции в истории платежей"));
                        }
                        return Observable.just(status);
                    }
                }) // fails while status < 60
                .ʻ(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> notification) {
                        return Observable.ˏ(notification.ॱ(Observable.range(1, maxAttempts),
                                new Func2<Throwable, Integer, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Throwable throwable, Integer attempt) {
                                        // With maxAttempts 20, errors paired with attempts 1 to 19
                                        // get an observable built from a one-second wait, and the
                                        // error paired with attempt 20 is raised again.
                                        return attempt < maxAttempts ? Observable.ॱ(1L, TimeUnit.SECONDS) : Observable.error(throwable);
                                    }
                                }));
                    }
                }) // retry
                .ॱ(new Func1<Integer, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Integer status) {
                        // Example: status 60 to 99 gives true; status 150 with error code "220"
                        // gives ElmevikInterceptedException; status 150 with any other code gives
                        // a RuntimeException carrying the server's error message.
                        if (status < 100) {
                            return Observable.just(true);
                        }
                        if (storage.getErrorCode().equals(String.valueOf(elmevikErrorCode))) {
                            return Observable.error(new ElmevikInterceptedException());
                        }
                        return Observable.error(new RuntimeException(storage.getErrorMessage()));
                    }
                }); // status >= 100 is an error
    }

}
