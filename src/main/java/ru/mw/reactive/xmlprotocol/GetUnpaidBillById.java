/*
 * Builds a deferred Observable that, on each subscription, loads unpaid bills for one bill id and
 * emits the matching bill, completes with nothing, or fails with the loader's error.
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

public class GetUnpaidBillById {
    /**
     * Emits at most one bill: the first in the collector whose id equals bill_id. Each
     * subscription runs the request anew because of defer.
     */
    public static Observable<Bill> getBillById(final Context context, final Account account, final long bill_id) {
        return Observable.defer(new Func0<Observable<Bill>>() {
            @Override
            public Observable<Bill> call() {
                // The request data gives a null row count and the requested id, and the
                // BillCollector gathers the bills from the response.
                AccountRequestLoader networkExecutor = new AccountRequestLoader(account, context)
                        .configure(new UnpaidBillsRequest(false), new UnpaidBillsRequest.UnpaidBillsData() {
                            @Override
                            public Integer getRowCount() {
                                return null;
                            }

                            @Override
                            public Long getBillId() {
                                return bill_id;
                            }
                        }, new BillCollector());

                networkExecutor.execute(context);

                // The error is returned as an error Observable rather than thrown, so subscribers
                // receive it through onError.
                if (networkExecutor.getError() != null) {
                    return Observable.error(networkExecutor.getError());
                }

                BillCollector responseVariablesStorage = (BillCollector) networkExecutor.getRequest().getResponseData();

                // Every bill's id is checked again, so a response that also holds other bills
                // still yields only the match.
                for (Bill bill : responseVariablesStorage.getBills()) {
                    if (bill_id == bill.getBillId())
                        return Observable.just(bill);
                }

                // Completes empty, not with an error, when no bill matches.
                return Observable.empty();

            }
        });
    }
}
