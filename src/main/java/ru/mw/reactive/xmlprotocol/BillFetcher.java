/*
 * Fetches one unpaid bill by id. defer postpones the request until subscription, so each
 * subscriber triggers its own loader and request. The resulting Observable emits the matching
 * Bill, nothing, or an error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.BillCollector;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

import rx.Observable;
import rx.functions.Func0;

public class BillFetcher {

    public static Observable<Bill> fetchBill(final Context context, final Account account, final long billId) {
        return Observable.defer(new Func0<Observable<Bill>>() {
            @Override
            public Observable<Bill> call() {
                AccountRequestLoader loader = new AccountRequestLoader(account, context)
                        .configure(
                                new UnpaidBillsRequest(false),
                                new UnpaidBillsRequest.UnpaidBillsData() {
                                    @Override
                                    public Integer getRowCount() {
                                        return null;
                                    }

                                    @Override
                                    public Long getBillId() {
                                        return billId;
                                    }
                                },
                                new BillCollector());
                // The error and response are read only after bindContext; a non-null error ends
                // the stream with that error and no bill.
                loader.bindContext(context);
                if (loader.getError() != null){
                    return Observable.error(loader.getError());
                }
                BillCollector collector = (BillCollector)loader.getRequest().getResponseData();
                // Returns the first bill whose id equals billId; for billId 42 and bills with ids
                // 7 and 42 it emits the second. If none match, the stream completes empty.
                for (Bill b : collector.getBills()) {
                    if (billId == b.getBillId().longValue()){
                        return Observable.just(b);
                    }
                }
                return Observable.empty();
            }
        });
    }
}
