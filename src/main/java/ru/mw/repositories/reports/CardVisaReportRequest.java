/*
 * Fetches card transfer history for one card product chosen at construction and emits the parsed
 * history items. Work is deferred until subscription, so each subscriber gets a new loader, a new
 * storage and a new request on the io scheduler. The request parameters report the stored purpose,
 * and after the loader runs, the flatMap either fails the stream with the task's error or records
 * the update time and emits the storage's items.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CardVisaReportRequest extends ReportRepository {
    TransferHistoryStorage storage;
    /**
     * Card product reported as the card type in every request this instance makes.
     */
    QvcCardsRequest.CardProduct purpose;

    public CardVisaReportRequest(Context context, Account account, Bundle arguments, QvcCardsRequest.CardProduct purpose) {
        super(context, account, arguments);
        this.purpose = purpose;
    }

    /**
     * Emits one list per subscription, or an error taken from the request task.
     */
    public Observable<List<TransferHistoryStorage.HistoryItem>> fetchCardReports() {
        return Observable.defer(new Func0<Observable<RequestTask>>() {
            @Override
            public Observable<RequestTask> call() {
                AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
                // Anonymous params object that reports the purpose given at construction each time
                // the card type is asked for.
                requestLoader.configure(new QvcCardsRequest(), new QvcCardsRequest.QvcCardsParams() {
                            @Override
                            public QvcCardsRequest.CardProduct getCardType() {
                                return purpose;
                            }
                        },
                        storage = new TransferHistoryStorage(account, context, QvcCardsRequest.CardProduct.QIWI_VISA_PLASTIC));
                requestLoader.execute(context);
                return Observable.just(requestLoader);
            }
        }).flatMap(new Func1<RequestTask, Observable<List<TransferHistoryStorage.HistoryItem>>>() {
                    @Override
                    public Observable<List<TransferHistoryStorage.HistoryItem>> call(RequestTask task) {
                        // The error check must come first: saving the update time or reading items
                        // after a failed request would mark stale or empty data as fresh.
                        if (task.getError() != null) return Observable.error(task.getError());
                        saveLastUpdate(context, account);
                        return Observable.just(storage.getItems());
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
