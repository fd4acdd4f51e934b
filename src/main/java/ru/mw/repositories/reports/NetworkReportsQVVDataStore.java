/*
 * Requests payments for a virtual card identified by the pan and card_id arguments. On success it
 * stamps the update time and returns the parent class's queryReports result. Unlike the QVC and
 * QVP stores, it sends no date range.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.QiwiVisaVirtualPaymentsRequestVariablesStorege;
import ru.mw.network.variablesstorage.QiwiVisaVirtualPaymentsResponseVariablesStorage;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirtualPaymentsRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class NetworkReportsQVVDataStore extends DatabaseReportsQVVDataStore
{
    public NetworkReportsQVVDataStore(final Context context, Account account, Bundle args)
    {
        super(context, account, args);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> queryReports()
    {
        // Deferred so each subscription sends a fresh request. No subscribeOn is applied, so the
        // call runs on the subscribing thread.
        return Observable.defer(new Func0()
        {
            @Override
            public Object call()
            {
                return executeRequest();
            }

            public Observable<IRequest> executeRequest()
            {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
                // The response storage receives the context and account but, unlike the QVC and
                // QVP stores, no tag string.
                executor.setRequest(new QiwiVisaVirtualPaymentsRequest(),
                        new QiwiVisaVirtualPaymentsRequestVariablesStorege(arguments.getString("pan"), arguments.getString("card_id")),
                        new QiwiVisaVirtualPaymentsResponseVariablesStorage(context, account));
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
                // A failed request surfaces through onError and leaves autoupdate_reports
                // untouched. That key is shared with the other card stores in the factory's cache
                // check.
                if (requst.getError() != null)
                {
                    return Observable.error(requst.getError());
                }
                saveAutoUpdateTime(context, account);
                return NetworkReportsQVVDataStore.super.queryReports();
            }
        });
    }
}
