/*
 * Fetches the account's card list through an account-bound request loader and emits the parsed
 * items. The loader is built and run inside defer, so nothing happens until subscription, and each
 * subscription starts a fresh request on the io scheduler. The flatMap then checks the task's
 * error and reads the storage filled by that request.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.ItemListStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CardListRequest extends ReportRepository {
    /**
     * Replaced by a new storage on every fetch; the flatMap reads whichever storage the latest
     * fetch assigned.
     */
    ItemListStorage storage;

    public CardListRequest(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    public Observable<List<ItemListStorage.ListItem>> fetchCardList() {
        return Observable.defer(new Func0<Observable<RequestTask>>() {
            @Override
            public Observable<RequestTask> call() {
                AccountRequestLoader requestLoader = new AccountRequestLoader(account, context);
                // Uses no request parameters; the storage is created and kept in the field in the
                // same expression so the flatMap can read it.
                requestLoader.configure(new GetCardsRequest(), null,
                        storage = new ItemListStorage());
                requestLoader.execute(context);
                return Observable.just(requestLoader);
            }
        }).flatMap(new Func1<RequestTask, Observable<List<ItemListStorage.ListItem>>>() {
                    @Override
                    public Observable<List<ItemListStorage.ListItem>> call(RequestTask task) {
                        // An error ends the stream without recording an update time; on success
                        // the update time is saved before the items are emitted.
                        if (task.getError() != null) return Observable.error(task.getError());
                        saveLastUpdate(context, account);
                        return Observable.just(storage.getItems());
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
