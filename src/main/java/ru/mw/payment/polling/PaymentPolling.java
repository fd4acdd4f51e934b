/*
 * Requests a payment's status by transaction number on an io thread and repeats the request until
 * the status reaches 60, then maps it to success or to a failure error. The request step and the
 * final step share one ErrorInfo, so the result code and message checked at the end come from that
 * instance after the last request.
 */
package ru.mw.payment.polling;

import android.accounts.Account;
import android.content.Context;

import java.util.concurrent.TimeUnit;

import ru.mw.error.ThrowableResolved;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.ValueHolder;
import ru.mw.network.variablesstorage.ErrorInfo;
import ru.mw.qiwiwallet.networking.network.ElmevikInterceptedException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PaymentPolling
{
    public static Observable<Boolean>  pollPaymentStatus(Account account, Context context, String transactionNumber)
    {
        // Created once per call and handed to every attempt, while the loader and ValueHolder are
        // built again on each resubscription.
        ErrorInfo responseStorage = new ErrorInfo();
        return Observable
                .fromCallable(() -> {
                    AccountRequestLoader loader = new AccountRequestLoader(account, context);
                    ValueHolder statusVariablesStorage = new ValueHolder();
                    statusVariablesStorage.setValue(String.valueOf(transactionNumber));
                    loader.executeRequest(new PaymentStatusRequest(), statusVariablesStorage, responseStorage);
                    // A non-numeric status makes parseInt throw, and that error is retried the
                    // same way as a low status.
                    return Integer.parseInt(responseStorage.getStatus());
                })
                .subscribeOn(Schedulers.io())
                .flatMap((res) -> {
                    int status = res.intValue();
                    // Below 60 counts as still pending. retryWhen pairs each error with a number
                    // from 1 to 40: errors 1 to 39 wait one second and subscribe again, and the
                    // 40th error is emitted, so up to 40 requests run over about 39 seconds.
                    if (status < 60)
                        return Observable.error(new ThrowableResolved("Проверьте статус транзакции в истории платежей"));
                    else
                        return Observable.just(res);
                })
                .retryWhen(observable -> Observable.merge(observable.zipWith(Observable.range(1, 40),
                        (throwable, integer) ->
                                integer < 40 ? Observable.timer(1L, TimeUnit.SECONDS)
                                        : Observable.error(throwable))))
                .flatMap(status -> {
                    // 60 to 99 is success. 100 and above fails, with details 220 mapped to
                    // ElmevikInterceptedException and any other code to the server's status message.
                    if (status < 100)
                        return Observable.just(true);
                    else
                    if (responseStorage.getResultCode().equals(String.valueOf(220)))
                        return Observable.error(new ElmevikInterceptedException());
                    else
                        return Observable.error(new RuntimeException(responseStorage.getMessage()));
                });
    }
}
