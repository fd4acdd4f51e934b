/*
 * Polls the unpaid-bill lookup until a bill reaches status 60 or above, then turns the outcome
 * into a Boolean. Bills from other providers skip the network and resolve to true at once.
 */
package ru.mw.payment.polling;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ru.mw.objects.Bill;
import ru.mw.reactive.xmlprotocol.GetUnpaidBillById;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BillStatusPolling {

    protected final int pollInterval = 60;
    protected final int maxPollAttempts = 60;

    public Observable<Boolean> pollBillStatus(Account account, Context context, final Bill bill) {
        // only bills from the provider configured in the integer resource are polled
        if (new ArrayList<>(Arrays.asList(Long.valueOf(context.getResources().getInteger(2131493077))))
                .contains(bill.getFromProviderId()))
        {
            // A status below 60 becomes an error so that retryWhen subscribes again, and lookup
            // failures take the same path. Errors 1 to 59 each wait one second before a new
            // request, and the 60th is passed on, so at most 60 requests run. Status exactly 60
            // gives true and any higher status gives false.
            return GetUnpaidBillById.getBillById(context, account, bill.getBillId())
                    .subscribeOn(Schedulers.io())
                    .flatMap(bill1 -> {
                        if (bill1.getStatus() < 60)
                            return Observable.error(new RuntimeException());
                        else
                            return Observable.just(bill1);
                    })
                    .retryWhen(observable -> Observable.merge(observable.zipWith(Observable.range(1, 60),
                            (throwable, integer) ->
                                    integer < 60 ? Observable.timer(1L, TimeUnit.SECONDS)
                                            : Observable.error(throwable))))
                    .flatMap(bill1 -> bill1.getStatus() == 60
                            ? Observable.just(true)
                            : Observable.just(false));
        } else return Observable.just(true);
    }
}
