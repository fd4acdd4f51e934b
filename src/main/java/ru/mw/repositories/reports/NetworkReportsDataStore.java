/*
 * Fetches payment reports from the server through XmlNetworkExecutor and returns them as
 * observables. queryReports runs one request for the chosen period and, if it succeeds, records
 * the update time and hands over to the parent class's queryReports for the list. loadReports
 * fetches one page per subscription and keeps the paging state in instance fields, so successive
 * calls on one instance walk forward through the history. Both chains run their network work on
 * the io scheduler.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentReportsPaginableRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentReportsRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentReportsResponseVariablesStorage;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsPaginableRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsRequest;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkReportsDataStore extends DatabaseReportsDataStore
{
    /**
     * Cursor from the last page response, sent with the next request; null before the first page
     * and when the server returns no further cursor.
     */
    private String pageToken;
    /**
     * Page size; 0 means it has not been taken from the arguments yet, so loadReports reads
     * row_count again on the next call.
     */
    private int rowCount;
    /**
     * Date bounds kept between pages; null until the first loadReports call fills them from the
     * arguments.
     */
    Date dateTo;
    Date dateFrom;
    Bundle params;
    /**
     * Timestamp from the last page response, passed back with the next page request.
     */
    private Date lastDate;
    /**
     * Filter code; like rowCount, 0 makes the next call read filter from the arguments.
     */
    private int filter;

    public NetworkReportsDataStore(final Context context, Account account, Bundle args)
    {
        super(context, account, args);
        params = new Bundle(args);
    }

    /**
     * Deferred so the request runs on each subscription, not when the observable is built.
     */
    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> queryReports()
    {
        return (Observable<ArrayListWithExtra<AbstractReport>>) Observable.defer(new Func0()
        {
            @Override
            public Object call()
            {
                return executeRequest();
            }

            public Observable<IRequest> executeRequest()
            {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
                // The arguments must carry type, since the switch below reads it. CUSTOM sends the
                // explicit date_from and date_to range; every other type sends just the period
                // type.
                PaymentReportsRequest.ReportPeriodType type = (PaymentReportsRequest.ReportPeriodType) params.getSerializable("type");
                PaymentReportsRequestVariablesStorage requestVariablesStorage = new PaymentReportsRequestVariablesStorage();
                PaymentReportsResponseVariablesStorage responseVariablesStorage = new PaymentReportsResponseVariablesStorage();
                switch (type)
                {
                    case CUSTOM:
                        requestVariablesStorage.setDateRange((Date) params.
                                getSerializable("date_from"), (Date) params.
                                getSerializable("date_to"));
                        break;
                    default:
                        requestVariablesStorage.setPeriodType(type);
                        break;
                }

                executor.setRequest(new PaymentReportsRequest(), requestVariablesStorage, responseVariablesStorage);
                executor.execute(context);
                return Observable.just((IRequest) executor);
            }
        }).flatMap(new Func1<Object, Observable<ArrayListWithExtra<AbstractReport>>>()
        {
            @Override
            public Observable<ArrayListWithExtra<AbstractReport>> call(Object o)
            {
                return handleResult((IRequest) o);
            }

            public Observable<ArrayListWithExtra<AbstractReport>> handleResult(IRequest requst)
            {
                // A failed request ends the stream with the error; the update time is saved only
                // after success, so a failed attempt does not reset the stored update time.
                if (requst.getError() != null)
                {
                    return Observable.error(requst.getError());
                }
                saveAutoUpdateTime(context, account);
                return NetworkReportsDataStore.super.queryReports();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports()
    {
        // Each subscription fetches the next page: the request is built from the kept paging
        // state, and that state is then replaced from the response.
        return Observable.defer(new Func0()
        {
            @Override
            public Object call()
            {
                return executeRequest();
            }

            public Observable<ArrayListWithExtra<AbstractReport>> executeRequest()
            {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);

                PaymentReportsPaginableRequestVariablesStorage requestVariablesStorage = new PaymentReportsPaginableRequestVariablesStorage();
                PaymentReportsRequest.ReportPeriodType type = (PaymentReportsRequest.ReportPeriodType) params.getSerializable("type");
                // Values from the arguments are used only until the first page has been requested
                dateTo = Utils.truncateTime(dateTo == null ? (Date) params.getSerializable("date_to") : dateTo, false);
                dateFrom = Utils.truncateTime(dateFrom == null ? (Date) params.getSerializable("date_from") : dateFrom, true);
                // Example: with row_count 20 in the arguments, the first call sets rowCount to 20
                // and later calls keep it without reading the arguments.
                rowCount = rowCount == 0 ? params.getInt("row_count") : rowCount;
                filter = filter == 0 ? params.getInt("filter") : filter;
                requestVariablesStorage.setPeriodType(type);
                requestVariablesStorage.configure(dateFrom, dateTo, pageToken, lastDate, rowCount, filter);

                PaymentReportsResponseVariablesStorage responseVariablesStorage = new PaymentReportsResponseVariablesStorage();

                executor.setRequest(new PaymentReportsPaginableRequest(), requestVariablesStorage, responseVariablesStorage);
                executor.execute(context);
                // Results are read as soon as execute returns; the new cursor and timestamp become
                // the position for the next call.
                pageToken = responseVariablesStorage.getCursor();
                lastDate = responseVariablesStorage.getTimestampDate();

                if(executor.getError() == null)
                {
                    // No next page token means the whole history has been loaded
                    return Observable.just(responseVariablesStorage.getReports().setHistoryEnd(pageToken == null));
                } else
                {
                    // On failure the error is carried inside an empty list and emitted as a normal
                    // item, so subscribers must check the list's exception rather than rely on
                    // onError.
                    ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();
                    reports.setException(executor.getError());
                    return Observable.just(reports);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
