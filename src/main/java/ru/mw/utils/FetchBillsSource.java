/*
 * Builds, at each subscription, a stream that downloads bills only when the server reports unpaid
 * ones. BillsFetcher's count response is mapped to whether its code is above zero, false is
 * dropped, and true is flat-mapped by ToBillsFlatMap into the full bill list. A count of zero or
 * below completes with no items, so the bills table is left untouched.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import java.util.List;

import ru.mw.network.variablesstorage.CodeResultReceiver;
import ru.mw.objects.Bill;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class FetchBillsSource implements Func0<Observable<List<Bill>>> {
    final Account account;
    final Context context;

    FetchBillsSource(Account account, Context context) {
        this.account = account;
        this.context = context;
    }

    @Override
    public Observable<List<Bill>> call() {
        return BillsUpdater.BillsFetcher.create(account, context)
                .map(new Func1<CodeResultReceiver, Boolean>() {
                    @Override
                    public Boolean call(CodeResultReceiver codeResultReceiver) {
                        return codeResultReceiver.getCode() > 0;
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .flatMap(new ToBillsFlatMap(this))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
