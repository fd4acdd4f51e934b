/*
 * Exposes the locally stored bill ids as a Cursor and keeps that table in step with the server.
 * observeBills queries the bills content provider on an io thread, delivers the cursor on the main
 * thread, and after completion may start a background reload for the given account. A reload goes
 * through FetchBillsSource, which asks for bills only when the server reports a positive unpaid
 * count. It then goes through BillsDbSync, which deletes rows for ids the server no longer
 * returns, inserts the new ones and reports each new id to analytics.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.database.BillsHashTable;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.CodeResultReceiver;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUnpaidBillCountRequest;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BillsUpdater {

    /**
     * Holds System.currentTimeMillis() of the last reload in default shared preferences; an absent
     * value reads as 0, so the first completed query always reloads.
     */
    private static final String UPDATE_TIME_KEY = "BILLS_UPDATE_TIME_KEY";

    /**
     * This method is completely based on assumption that there is only one account in the system!
     */
    public static Observable<Cursor> observeBills(final Context context, final Account account) {
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // A null cursor makes moveToFirst throw, and the catch below turns that into
                    // onError, so no reload follows.
                    final Cursor dbCursor = appContext.getContentResolver().query(BillsHashTable.uri, null, null, null, null);
                    dbCursor.moveToFirst();
                    // Closed once the subscriber is done with it on the main thread, not here on io.
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            dbCursor.close();
                        }
                    }));

                    subscriber.onNext(dbCursor);
                    subscriber.onCompleted();
                } catch (Exception exc) {
                    subscriber.onError(exc);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnCompleted(new Action0() {
              @Override
              public void call() {
                  // refresh bills at most once every ten minutes
                  if (account != null && PreferenceManager.getDefaultSharedPreferences(appContext)
                          .getLong(UPDATE_TIME_KEY, 0L) < System.currentTimeMillis() - 600000L) {
                      // The reload subscribes asynchronously on io, and the timestamp is written
                      // straight after, before the reload finishes, so a failed reload is also not
                      // retried for ten minutes.
                      loadBills(appContext, account).subscribe(new NoOpBillsObserver());
                      PreferenceManager.getDefaultSharedPreferences(appContext).edit().putLong(UPDATE_TIME_KEY, System.currentTimeMillis()).apply();
                  }
              }
          });
    }

    private static Observable<List<Bill>> loadBills(Context context, Account account) {
        final Context appContext = context.getApplicationContext();

        // defer builds the request chain anew at each subscription, so nothing reaches the network
        // until the no-op observer subscribes.
        return Observable.defer(new FetchBillsSource(account, appContext))
                .doOnNext(new BillsDbSync(context, account));
    }

    /**
     * Having an onError keeps a failed background reload from being raised as
     * OnErrorNotImplementedException in RxJava 1.
     */
    private static class NoOpBillsObserver implements Observer<List<Bill>> {
        @Override
        public void onNext(List<Bill> bills) {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }
    }

    private static class BillsDbSync implements Action1<List<Bill>> {
        private Context context;
        private Account account;

        BillsDbSync(Context context, Account account) {
            this.context = context;
            this.account = account;
        }

        @Override
        public void call(List<Bill> bills) {
            Set<Long> fetchBills = new HashSet<>();
            for (Bill bill : bills){
                fetchBills.add(bill.getBillId());
            }

            Set<Long> dbBills = new HashSet<>();
            // A null cursor ends the sync without deleting, inserting or tracking anything.
            Cursor localCursor = context.getContentResolver().query(BillsHashTable.uri, null, null, null, null);
            if (localCursor == null) {
                return;
            }

            localCursor.moveToFirst();
            while(!localCursor.isAfterLast()){
                // Reads the bill id from column index 1, so this relies on the table's column
                // order.
                dbBills.add(localCursor.getLong(1));
                localCursor.moveToNext();
            }
            localCursor.close();

            // Each id is followed by ", " and the literal 0 closes the list: ids {5, 7} give
            // "bill_id NOT IN ( 5, 7,  0 )" in some order, and an empty fetch gives "NOT IN (  0
            // )", deleting every row whose bill_id is not 0.
            StringBuilder inClause = new StringBuilder();
            for (Long billId : fetchBills) {
                inClause.append(billId).append(", ");
            }

            context.getContentResolver().delete(BillsHashTable.uri,
                    "bill_id NOT IN ( " + inClause.toString() + " 0 )", null);
            // Leaves only ids not yet stored, e.g. fetched {5, 7} against stored {3, 5}: the
            // delete above removed 3, and only 7 is inserted and tracked.
            fetchBills.removeAll(dbBills);
            ContentValues[] values = new ContentValues[fetchBills.size()];
            Long[] arrayFetchBills = fetchBills.toArray(new Long[fetchBills.size()]);
            for (int i = 0; i < arrayFetchBills.length; ++i) {
                values[i] = new ContentValues();
                values[i].put("bill_id", arrayFetchBills[i]);
            }

            context.getContentResolver().bulkInsert(BillsHashTable.uri, values);

            for (Long billId : fetchBills) {
                AnalyticsDispatcher.getInstance().trackStringLong(context, account.name, billId);
            }
        }
    }

    /**
     * Runs the unpaid-bill-count request synchronously on the subscribing thread, then emits its
     * CodeResultReceiver once or emits the loader's error.
     */
    public static class BillsFetcher implements Observable.OnSubscribe<CodeResultReceiver> {
        private final Account account;
        private final Context context;

        BillsFetcher(Account account, Context context) {
            this.account = account;
            this.context = context;
        }

        @Override
        public void call(Subscriber<? super CodeResultReceiver> subscriber) {
            AccountRequestLoader billsLoader = new AccountRequestLoader(account, context);
            billsLoader.executeRequest(new GetUnpaidBillCountRequest(), null, new CodeResultReceiver());
            if (billsLoader.isSuccessful()){
                subscriber.onNext((CodeResultReceiver) billsLoader.getRequest().getResponseData());
                subscriber.onCompleted();
            } else {
                subscriber.onError(billsLoader.getError());
            }
        }

        public static Observable<CodeResultReceiver> create(Account account, Context context) {
            return Observable.create(new BillsFetcher(account, context));
        }
    }
}
