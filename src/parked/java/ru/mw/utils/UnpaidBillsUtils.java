/*
 * Keeps a local table of unpaid bill ids in step with the server and exposes it as a cursor.
 * loadBillsCursor queries the table through the content resolver. When an account is given and the
 * stored refresh time is more than ten minutes old, it also starts a background refresh. The
 * refresh asks for the unpaid bill count first and fetches the bill list only when the count is
 * above zero. The list then goes to BillsActualizer, which deletes ids no longer present, inserts
 * new ones and reports each new id to analytics.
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

import ru.mw.analytics.Analytics;
import ru.mw.database.BillsHashTable;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.UnpaidBillsCountResponseVariableStorage;
import ru.mw.network.variablesstorage.UnpaidBillsResponseVariablesStorage;
import ru.mw.objects.Bill;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUnpaidBillsCountRequest;
import ru.mw.reactive.xmlprotocol.GetUnpaidBillsLite;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UnpaidBillsUtils {


    public static Observable<Cursor> loadBillsCursor(final Context context, Account account) {

        // Queries and the refresh use the application context rather than the caller's.
        final Context appContext = context.getApplicationContext();

        return Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber subscriber) {
                query(subscriber);
            }

            public void query(final Subscriber<? super Cursor> subscriber) {
                try {
                    // With no projection, selection or sort, the query returns every row and
                    // column of the bills table.
                    Cursor result = appContext.getContentResolver().query(BillsHashTable.uri, null, null, null, null);
                    // The cursor is positioned on its first row before emission and is handed to
                    // the subscriber, which owns closing it.
                    result.moveToFirst();
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).
                ˏ(AndroidSchedulers.mainThread()).ˎ(new Action0() {
            @Override
            public void call() {
                // Without an account this callback does nothing.
                if (account != null) {
                    // The default of 0 means the first call on a device always refreshes.
                    long previusTime = PreferenceManager.getDefaultSharedPreferences(appContext).getLong("BILLS_UPDATE_TIME_KEY", 0);


                    // Refreshes when the last refresh is over ten minutes (600000 ms) old: a saved
                    // 1000000 with now at 1700000 gives 1000000 < 1100000, so it refreshes.
                    if (previusTime < System.currentTimeMillis() - 10 * 60 * 1000) {
                        // Results and errors are discarded by EmptyObserver. The time is stored
                        // right after the refresh starts, not after it finishes, so a failed
                        // refresh also waits ten minutes.
                        loadUnpaidBills(appContext, account).subscribe(new EmptyObserver());
                        PreferenceManager.getDefaultSharedPreferences(appContext).edit().
                                putLong("BILLS_UPDATE_TIME_KEY", System.currentTimeMillis()).
                                apply();
                    }
                }

            }
        });
    }

    private static Observable<List<Bill>> loadUnpaidBills(final Context context, final Account account) {
        final Context appContext = context.getApplicationContext();

        // defer rebuilds the chain per subscription, so each refresh issues new requests.
        return Observable.defer(new Func0<Observable<? extends List<Bill>>>() {
            @Override
            public Observable<? extends List<Bill>> call() {
                return createUnpaidBills();
            }

            public Observable<List<Bill>> createUnpaidBills() {
                return GetUnpayedBillsCount.create(account, appContext)
                        .map(new Func1<UnpaidBillsCountResponseVariableStorage, Boolean>() {
                            @Override
                            public Boolean call(UnpaidBillsCountResponseVariableStorage unpaidBillsCountResponseVariableStorage) {
                                return hasUnpaidBills(unpaidBillsCountResponseVariableStorage);
                            }

                            public Boolean hasUnpaidBills(UnpaidBillsCountResponseVariableStorage unpaidBillsCountResponseVariableStorage) {
                                return unpaidBillsCountResponseVariableStorage.getBillCount() > 0;
                            }
                        }).filter(new Func1<Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean) {
                                // false is dropped here, so with no unpaid bills the list request
                                // is never made and no list is emitted.
                                return identity(aBoolean);
                            }

                            public Boolean identity(Boolean aBoolean) {
                                return aBoolean;
                            }
                        }).flatMap(new Func1<Boolean, Observable<? extends List<Bill>>>() {
                            @Override
                            public Observable<? extends List<Bill>> call(Boolean aBoolean) {
                                return loadBills(aBoolean);
                            }

                            // The Boolean is always true by this point and is not used.
                            public Observable<List<Bill>> loadBills(Boolean unpaied) {
                                return GetUnpaidBillsLite.ˏ(account, appContext).map(new Func1<UnpaidBillsResponseVariablesStorage, List<Bill>>() {
                                    @Override
                                    public List<Bill> call(UnpaidBillsResponseVariablesStorage unpaidBillsResponseVariablesStorage) {
                                        return toBills(unpaidBillsResponseVariablesStorage);
                                    }

                                    public List<Bill> toBills(UnpaidBillsResponseVariablesStorage unpaidBillsResponseVariablesStorage) {
                                        return unpaidBillsResponseVariablesStorage.getBills();

                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        }).ˊ(new BillsActualizer(context, account));
    }

    /**
     * Runs the unpaid bill count request synchronously on the subscribing thread and emits its
     * response data or the executor's exception.
     */
    public static class GetUnpayedBillsCount implements Observable.OnSubscribe<UnpaidBillsCountResponseVariableStorage> {

        private final Account account;
        private final Context context;


        GetUnpayedBillsCount(Account account, Context context) {
            this.account = account;
            this.context = context;
        }

        @Override
        public void call(Subscriber subscriber) {
            fetchCount(subscriber);
        }

        public void fetchCount(Subscriber<? super UnpaidBillsCountResponseVariableStorage> subscriber) {
            XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
            executor.executeRequest(new GetUnpaidBillsCountRequest(), null, new UnpaidBillsCountResponseVariableStorage());
            if (executor.isSuccessful()) {
                subscriber.onNext(((UnpaidBillsCountResponseVariableStorage) executor.getRequest().getResponseData()));
                subscriber.onCompleted();
            } else {
                subscriber.onError(executor.getException());
            }
        }

        public static Observable<UnpaidBillsCountResponseVariableStorage> create(Account account, Context context) {
            return Observable.create(new UnpaidBillsUtils.GetUnpayedBillsCount(account, context));
        }
    }

    /**
     * Ignores completion, errors and every bill list; it subscribes only so that the refresh runs.
     */
    private static class EmptyObserver implements Observer<List<Bill>> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<Bill> bills) {
            onBillsReceived(bills);
        }

        public void onBillsReceived(List<Bill> bills) {

        }
    }

    /**
     * Reconciles the local bills table with the given list of current unpaid bills.
     */
    private static class BillsActualizer implements Action1<List<Bill>> {

        private Context context;
        private Account account;

        BillsActualizer(Context context, Account account) {
            this.context = context;
            this.account = account;
        }

        @Override
        public void call(List<Bill> bills) {
            actualize(bills);
        }

        public void actualize(List<Bill> bills) {
            Set<Long> actualBills = new HashSet<>();

            for (Bill b : bills) {
                actualBills.add(b.getBillId());
            }

            Set<Long> savedBills = new HashSet<>();
            // Saved ids are read from column index 1 of every row.
            Cursor cursor = context.getContentResolver().query(BillsHashTable.uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    savedBills.add(cursor.getLong(1));
                    cursor.moveToNext();
                }
                cursor.close();
            } else {
                // Without a cursor the table is left untouched, with no deletions and no inserts.
                return;
            }

            // Now we clean up the outdated bills
            StringBuilder where = new StringBuilder();
            // Builds a comma list of current ids closed by a trailing 0, so {5, 9} gives bill_id
            // NOT IN ( 5, 9,  0 ). An empty set gives NOT IN ( 0 ), which deletes every row whose
            // bill_id is not 0.
            for (Long id : actualBills) {
                where.append(id).append(", ");
            }
            // Must run before removeAll below because it needs the full current set; otherwise
            // saved bills that are still unpaid would be deleted.
            context.getContentResolver().delete(BillsHashTable.uri, "bill_id NOT IN ( " + where.toString() + " 0 )", null);

            // Now we find out what to insert into the DB
            actualBills.removeAll(savedBills);

            // ...and insert it as well
            ContentValues[] values = new ContentValues[actualBills.size()];
            // After removeAll only ids not yet saved remain: current {5, 9} and saved {5, 7} leave
            // {9}, which is the only row inserted.
            Long[] ids = new Long[actualBills.size()];
            ids = actualBills.toArray(ids);
            for (int i = 0; i < ids.length; i++) {
                values[i] = new ContentValues();
                values[i].put("bill_id", ids[i]);
            }
            // An empty set gives an empty array, so nothing is inserted.
            context.getContentResolver().bulkInsert(BillsHashTable.uri, values);

            // Now we track the statistics and exit happily
            for (long id : actualBills) {
                // Analytics timing is reported once per newly inserted bill id, tagged with the
                // account name.
                Analytics.getInstance().trackTiming(context, account.name, id);
            }
        }
    }
}
