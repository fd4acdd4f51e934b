/*
 * Turns the positive-count signal from FetchBillsSource into a request for all bills, using that
 * source's account and context, and maps each response through ExtractBills; the Boolean itself is
 * not read.
 */
package ru.mw.utils;

import java.util.List;

import ru.mw.objects.Bill;
import ru.mw.reactive.xmlprotocol.AllBillsOnSubscribe;

import rx.Observable;
import rx.functions.Func1;

class ToBillsFlatMap implements Func1<Boolean, Observable<List<Bill>>> {
    final FetchBillsSource fetchSource;

    ToBillsFlatMap(FetchBillsSource fetchSource) {
        this.fetchSource = fetchSource;
    }

    @Override
    public Observable<List<Bill>> call(Boolean aBoolean) {
        return AllBillsOnSubscribe.create(fetchSource.account, fetchSource.context)
                .map(new ExtractBills(this));
    }
}
