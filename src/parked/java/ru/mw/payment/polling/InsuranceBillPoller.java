package ru.mw.payment.polling;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.mw.R;
import ru.mw.objects.Bill;
import ru.mw.reactive.xmlprotocol.BillFetcher;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Polls an insurance bill until its status reaches successStatus, then reports whether it equals
 * it. Bills from other providers count as paid at once, without any fetch.
 */
public class InsuranceBillPoller {

    protected final int attemptLimit = 60;
    protected final int successStatus = 60;

    /**
     * Any status below 60 becomes an error, so retryWhen fetches the bill again.
     */
    private Observable<Bill> requireCompletedBill(Bill bill) {
        if (bill.getStatus() < successStatus) {
            return Observable.error(new RuntimeException());
        } else {
            return Observable.just(bill);
        }
    }

    private Observable retryDelay(Throwable throwable, Integer waiting) {
        if (waiting < attemptLimit) {
            return Observable.timer(1, TimeUnit.SECONDS);
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Errors are paired with counters 1..60. Errors 1 to 59 retry after one second and the 60th is
     * rethrown, so there are at most 60 fetches.
     */
    private Observable<?> retryWithDelay(Observable<? extends Throwable> observableMightBeError) {
        return Observable.merge(observableMightBeError.
                zipWith(Observable.range(1, attemptLimit),
                        (Func2<Throwable, Integer, Observable<?>>) (throwable, waiting) -> retryDelay(throwable, waiting)));
    }

    private Observable<Boolean> isBillPaid(Bill bill) {
        // Statuses above 60 pass the retry gate but yield false here.
        if (bill.getStatus() == successStatus) {
            return Observable.just(true);
        } else {
            return Observable.just(false);
        }
    }

    public Observable<Boolean> checkInsurancePayment(Account account, Context context, Bill bill) {
        List<Long> insuranceProviders = new ArrayList<>(Arrays.asList(
                (long) context.getResources().getInteger(R.integer.providerInsurance)));
        if (insuranceProviders.contains(bill.getFromProviderId())) {
            return BillFetcher.fetchBill(context, account, bill.getBillId())
                    .subscribeOn(Schedulers.io())
                    .flatMap(this::requireCompletedBill)
                    .retryWhen(this::retryWithDelay)
                    .flatMap(this::isBillPaid);
        } else {
            return Observable.just(true);
        }
    }
}
