/*
 * Refreshes QVP card payments from the network, then defers to the report loading inherited from
 * QvpReportRequest. The loader is built inside defer with a QVP period from the pan and date
 * arguments, and it fills a payment report storage tagged "qvp". When the task reports no error,
 * the update time is saved and the parent's loadReports provides the emitted reports. No scheduler
 * is set here, unlike the card and payment requests.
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
import rx.functions.Func0;
import rx.functions.Func1;

public class QvpReportPreload extends QvpReportRequest {
    public QvpReportPreload(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports() {
        return Observable.defer(new Func0<Observable<RequestTask>>() {
                    @Override
                    public Observable<RequestTask> call() {
                        AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
                        requestLoader.configure(
                                new QvcPaymentsRequest(),
                                new PeriodInfo(QvcPaymentsRequest.CardType.QVP, arguments.getString("pan"),
                                        (Date) arguments.getSerializable("date_from"),
                                        (Date) arguments.getSerializable("date_to")),
                                new PaymentReportStorage(context, account, "qvp")
                        );
                        requestLoader.execute(context);
                        return Observable.just(requestLoader);
                    }
                }
        ).flatMap(new Func1<RequestTask, Observable<ArrayListWithExtra<AbstractReport>>>() {
                      @Override
                      public Observable<ArrayListWithExtra<AbstractReport>> call(RequestTask task) {
                          // Stops with the task's error before saving the update time or reading
                          // any reports.
                          if (task.getError() != null) return Observable.error(task.getError());
                          saveLastUpdate(context, account);
                          return QvpReportPreload.super.loadReports();
                      }
                  }
        );
    }
}
