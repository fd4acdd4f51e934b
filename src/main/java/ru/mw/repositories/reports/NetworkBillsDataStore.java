/*
 * Loads bill history over the XML network executor and emits it as a list of reports. The deferred
 * step builds the request from the arguments bundle ("billType", "date_from", "date_to"), runs it
 * and emits the executor. The flatMap step turns that executor into an error or a report list. The
 * two steps share the response storage through a field.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.Date;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.BillsHistoryRequestVariablesStorage;
import ru.mw.network.variablesstorage.BillsHistoryResponseVariablesStorage;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.BillsHistoryRequest;
import ru.mw.reports.AbstractReport;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkBillsDataStore extends ReportsDataStore {

    /**
     * Assigned inside the deferred step just before the request runs and read in flatMap
     * afterwards. The report list therefore always comes from the storage created for the latest
     * request.
     */
    BillsHistoryResponseVariablesStorage responseStorage;

    public NetworkBillsDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Observable<ArrayListWithExtra<AbstractReport>> queryReports() {
        // Defer postpones building and running the request until subscription, and each
        // subscription sends a new request.
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor(account, context);
                BillsHistoryRequest requestVariables = new BillsHistoryRequest();
                // The flag is true only when billType is the INCOMING destination. A missing or
                // different value gives false. Both dates are cast to Date, so other serializable
                // types would throw ClassCastException.
                networkExecutor.setRequest(requestVariables,
                        new BillsHistoryRequestVariablesStorage(
                                arguments.getSerializable("billType")
                                        == PaymentReport.Destination.INCOMING,
                                (Date) arguments.getSerializable("date_from"),
                                (Date) arguments.getSerializable("date_to")),
                        responseStorage = new BillsHistoryResponseVariablesStorage());
                // The executor is inspected for an exception only after this call returns.
                networkExecutor.execute(context);
                // The executor is emitted as Object and cast back to IRequest in flatMap.
                return Observable.<Object>just(networkExecutor);
            }
        }).flatMap(new Func1<Object, Observable<? extends ArrayListWithExtra<AbstractReport>>>() {
            @Override
            public Observable<? extends ArrayListWithExtra<AbstractReport>> call(Object o) {
                IRequest result = (IRequest)o;
                // A request exception becomes onError. Only on success is saveAutoUpdateTime called
                // and the parsed reports emitted.
                if (result.getException() != null) {
                    return Observable.error(result.getException());
                } else {
                    saveAutoUpdateTime(context, account);
                    return Observable.just(responseStorage.getReports());
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
