package ru.mw.payment.polling;

import android.accounts.Account;

import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.error.ThrowableResolved;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.sinaprender.foosinap.DualElmevikApi;
import ru.mw.utils.AppHolder;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Polls a payment transaction once a second until it reaches Success. It gives up with a
 * user-facing message once maxRetries is used up.
 */
public class TransactionStatusPoller {

    protected static final int maxRetries = 40; //40 tries x 1s intervals

    /**
     * Every failure is retried, network errors included. Only the last one reaches the subscriber.
     */
    private static Observable<PaymentResponse.Transaction> requireSuccessfulTransaction(PaymentResponse.Transaction transaction) {
        if(transaction.getTransactionState().getState()
                != PaymentResponse.TransactionState.State.Success) {
            return Observable.error(new ThrowableResolved(AppHolder.getApplication().getString(R.string.check_payment_status_in_history)));
        } else {
            return Observable.just(transaction);
        }
    }

    /**
     * With range(1, maxRetries) the 40th failure has waiting == 40 and is rethrown, so there are
     * at most 39 one-second waits.
     */
    private static Observable retryDelay(Throwable throwable, Integer waiting) {
        if (waiting < maxRetries) {
            return Observable.timer(1, TimeUnit.SECONDS);
        } else {
            return Observable.error(throwable);
        }
    }

    private static Observable<?> retryWithDelay(Observable<? extends Throwable> observableMightBeError) {
        return Observable.merge(observableMightBeError.
                zipWith(Observable.range(1, maxRetries),
                        (Func2<Throwable, Integer, Observable<?>>) (throwable, waiting) -> retryDelay(throwable, waiting)));
    }

    /**
     * After retryWhen only successful transactions get here, so the stream emits true.
     */
    private static Observable<Boolean> isTransactionSuccessful(PaymentResponse.Transaction transaction) {
        if (transaction.getTransactionState().getState() != PaymentResponse.TransactionState.State.Success) {
            return Observable.error(new ThrowableResolved(AppHolder.getApplication().getString(R.string.check_payment_status_in_history)));
        } else {
            return Observable.just(true);
        }
    }

    /**
     * The request runs on the io scheduler, and each retry repeats it. Callers choose where to
     * observe.
     */
    public static Observable<Boolean> checkTransactionStatus(Account account, String paymentId) {
        DualElmevikApi dualElmevikApi = new DualElmevikApi(account);
        return dualElmevikApi.getPaymentTransaction(paymentId)
                .subscribeOn(Schedulers.io())
                .flatMap(TransactionStatusPoller::requireSuccessfulTransaction)
                .retryWhen(TransactionStatusPoller::retryWithDelay)
                .flatMap(TransactionStatusPoller::isTransactionSuccessful);
    }
}
