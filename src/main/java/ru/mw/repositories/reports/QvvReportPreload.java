/*
 * Refreshes QVV card payments from the network, then hands off to the cursor-based loading
 * inherited from QvvReportRequest. The request is built inside defer and identifies the card by
 * both its pan and its card_id arguments, and a report batch storage receives the results. On
 * success the update time is saved and the parent's loadReports supplies the reports, and an error
 * from the task ends the stream first.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.OwnerCard;
import ru.mw.network.variablesstorage.ReportBatchStorage;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func1;

class QvvReportPreload extends QvvReportRequest {
    QvvReportPreload(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    private Observable<RequestTask> loadQvvReport() {
        AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
        requestLoader.configure(
                new GetPaymentsRequest(),
                new OwnerCard(arguments.getString("pan"), arguments.getString("card_id")),
                new ReportBatchStorage(context, account)
        );
        requestLoader.execute(context);
        return Observable.just(requestLoader);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports() {
        return Observable.defer(this::loadQvvReport)
                .flatMap(new Func1<RequestTask, Observable<ArrayListWithExtra<AbstractReport>>>() {
                    @Override
                    public Observable<ArrayListWithExtra<AbstractReport>> call(RequestTask task) {
                        if (task.getError() != null) return Observable.error(task.getError());
                        saveLastUpdate(context, account);
                        // The parent's load runs only after a successful request and a saved
                        // update time.
                        return QvvReportPreload.super.loadReports();
                    }
                });
    }
}
