/*
 * Requests card payments of type QVP for the pan, date_from and date_to arguments. Once the server
 * answers without error, it stamps the shared update time and returns the parent class's
 * queryReports result. It matches the QVC store apart from the card type and the qvp tag.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.QiwiVisaCardOrPlasticPaymentsRequestVariableStorage;
import ru.mw.network.variablesstorage.QiwiVisaCardOrPlasticPaymentsResponseVariableStorage;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardOrPlasticPaymentsRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class NetworkReportsQVPDataStore extends DatabaseReportsQVPDataStore
{
    public NetworkReportsQVPDataStore(final Context context, Account account, Bundle args)
    {
        super(context, account, args);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> queryReports()
    {
        // The request is sent again on each subscription because of defer; nothing here moves it
        // off the subscribing thread.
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
                // The request storage gets card type QVP with the pan and dates from the base
                // class's arguments copy; the response storage gets the qvp tag.
                executor.setRequest(new QiwiVisaCardOrPlasticPaymentsRequest(),
                        new QiwiVisaCardOrPlasticPaymentsRequestVariableStorage(
                                QiwiVisaCardOrPlasticPaymentsRequest.CardType.QVP,
                                arguments.getString("pan"),
                                (Date) arguments.getSerializable("date_from"),
                                (Date) arguments.getSerializable("date_to")),
                        new QiwiVisaCardOrPlasticPaymentsResponseVariableStorage(context, account, "qvp"));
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
                // Errors go to onError and skip the time stamp, so a failed load leaves the
                // factory's cache window unchanged.
                if (requst.getError() != null)
                {
                    return Observable.error(requst.getError());
                }
                saveAutoUpdateTime(context, account);
                return NetworkReportsQVPDataStore.super.queryReports();
            }
        });
    }
}
