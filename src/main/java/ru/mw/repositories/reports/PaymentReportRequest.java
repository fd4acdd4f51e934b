/*
 * Loads bill-based payment reports for a date range and emits them converted to report objects.
 * The loader runs inside defer on the io scheduler, fills a bill collector, and the flatMap turns
 * that collector into the report list once the request ends without error. Its filter values come
 * from the arguments bundle: a bill type and two dates.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.DateRange;
import ru.mw.network.variablesstorage.ReportBillCollector;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.BillListRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class PaymentReportRequest extends ReportRepository {

    PaymentReportRequest(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    /**
     * Collector from the most recent load; loadPaymentReport assigns it and the flatMap reads it
     * afterwards.
     */
    private ReportBillCollector repository;

    private Observable<RequestTask> loadPaymentReport() {
        AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
        // The DateRange flag is true only when billType is INCOMING; any other value or a missing
        // key gives false, and missing dates are passed as null.
        requestLoader.configure(
                new BillListRequest(),
                new DateRange(arguments.getSerializable("billType") == PaymentReport.Destination.INCOMING,
                        (Date) arguments.getSerializable("date_from"),
                        (Date) arguments.getSerializable("date_to")),
                repository = new ReportBillCollector()
        );
        requestLoader.execute(context);
        return Observable.just(requestLoader);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports() {
        // The method reference keeps loading lazy, so each subscription runs a new request instead
        // of one made when the chain is built.
        return Observable.defer(this::loadPaymentReport)
                .flatMap(new Func1<RequestTask, Observable<ArrayListWithExtra<AbstractReport>>>() {
                    @Override
                    public Observable<ArrayListWithExtra<AbstractReport>> call(RequestTask requestTask) {
                        if (requestTask.getError() != null) return Observable.error(requestTask.getError());
                        saveLastUpdate(context, account);
                        // Converts the collected bills into reports only after the update time is
                        // saved.
                        return Observable.just(repository.toReport());
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
