/*
 * Refreshes QVC card payments from the network before handing off to the cursor-based report
 * loading inherited from QvcReportRequest. The request takes a QVC period built from the card pan
 * and the date arguments, and its results go into a payment report storage tagged "qvc". Once the
 * task finishes without error, the update time is saved and the parent's loadReports supplies the
 * emitted reports. No subscribeOn is applied in this class.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.PaymentReportStorage;
import ru.mw.network.variablesstorage.PeriodInfo;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcPaymentsRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func1;

class QvcReportPreload extends QvcReportRequest {
    QvcReportPreload(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
}

    /**
     * Builds and runs one loader per subscription; the storage is not kept in a field because the
     * reports come from the parent's loadReports, not from this storage.
     */
    private Observable<RequestTask> loadQvcReport() {
        AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
        requestLoader.configure(
                new QvcPaymentsRequest(),
                new PeriodInfo(QvcPaymentsRequest.CardType.QVC, arguments.getString("pan"),
                        (Date) arguments.getSerializable("date_from"),
                        (Date) arguments.getSerializable("date_to")),
                new PaymentReportStorage(context, account, "qvc")
        );
        requestLoader.execute(context);
        return Observable.just(requestLoader);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports() {
        return Observable.defer(this::loadQvcReport)
                .flatMap(new Func1<RequestTask, Observable<ArrayListWithExtra<AbstractReport>>>() {
                    @Override
                    public Observable<ArrayListWithExtra<AbstractReport>> call(RequestTask task) {
                        // A request error ends the stream before the parent's load, so nothing is
                        // read or timestamped for a failed refresh.
                        if (task.getError() != null) return Observable.error(task.getError());
                        saveLastUpdate(context, account);
                        return QvcReportPreload.super.loadReports();
                    }
                });
    }
}
