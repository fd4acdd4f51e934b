/*
 * Unwraps a BillCollector response into its list of bills, as the final map in the stream that
 * ToBillsFlatMap builds.
 */
package ru.mw.utils;

import java.util.List;

import ru.mw.network.variablesstorage.BillCollector;
import ru.mw.objects.Bill;

import rx.functions.Func1;

class ExtractBills implements Func1<BillCollector, List<Bill>> {
    final ToBillsFlatMap flatMap;

    ExtractBills(ToBillsFlatMap flatMap) {
        this.flatMap = flatMap;
    }

    @Override
    public List<Bill> call(BillCollector billCollector) {
        return billCollector.getBills();
    }
}
