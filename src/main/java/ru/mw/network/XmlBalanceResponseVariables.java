/*
 * Handles a parsed balance response by writing its results to content providers and, when needed,
 * starting a card-creation request. After the parent's processing, each Money becomes a row in the
 * account's balances table and the response text is saved as the last_configuration_id preference.
 * If the balances table has no has_qvc row in currency 643 and the response had balances, a
 * QiwiVisaCardCreationRequest runs under a class-wide lock, gated by EnumSingleUtil. The stored
 * balances are then reloaded into UserBalances.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.database.BalancesTable;
import ru.mw.database.PreferencesTable;
import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.network.variablesstorage.QiwiVisaCardCreationRequestVariablesStorage;
import ru.mw.network.variablesstorage.QiwiVisaCardCreationResponseVariablesStorage;
import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardCreationRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;
import ru.mw.utils.EnumSingleUtil;
import ru.mw.utils.Utils;

public class XmlBalanceResponseVariables<V extends ResponseVariablesStorage> extends XmlProtocolResponseVariables<V> {

    /**
     * Because this field is static, the card-creation block is serialised across all instances and
     * threads, not just within one response.
     */
    private static Lock networkLock = new ReentrantLock();
    private Context context;
    /**
     * May be null, in which case onComplete does nothing beyond the parent's processing.
     */
    private Account account;

    public XmlBalanceResponseVariables(Context c, Account account) {
        context = c;
        this.account = account;
    }

    public XmlBalanceResponseVariables(V storage, Context c, Account account) {
        super(storage);
        context = c;
        this.account = account;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        ArrayList<Money> list = getMoneyList();
        if (account != null) {
            for (Money money : list) {
                ContentValues values = new ContentValues();
                // Currency is stored by its numeric code, and the sum as a plain string with no
                // exponent; for example, 1E+3 is written as 1000.
                values.put("currency", CurrencyUtils.getNumericCode(money.getCurrency()));
                values.put("value", money.getSum().toPlainString());
                values.put("account", account.name);
                // The enum ordinal is stored, so reordering the BalanceType constants would change
                // the meaning of rows already saved.
                values.put("type", Balance.BalanceType.QIWI.ordinal());
                context.getContentResolver().insert(BalancesTable.uriForAccount(account), values);
            }
            if (getResponseText() != null){
                ContentValues values = new ContentValues();
                values.put("key", "last_configuration_id");
                // The value is stored under account ALL rather than this account's name, so it is
                // shared across accounts.
                values.put("account", "ALL");
                values.put("value", getResponseText());

                // Querying first and then updating or inserting keeps a single
                // last_configuration_id row. Only the count matters, so only the key column is
                // fetched.
                final Cursor cursor = context.getContentResolver().query(PreferencesTable.getUri(),
                        new String[]{"key"},
                        "key = 'last_configuration_id'",
                        null, null);
                try {
                    if (cursor.getCount()>0){
                        context.getContentResolver().update(PreferencesTable.getUri(), values,
                                "key = 'last_configuration_id'",null);
                    }else{
                        context.getContentResolver().insert(PreferencesTable.getUri(), values);
                    }
                }finally {
                    cursor.close();
                }

            }

            // Finds the marker row that the successful creation branch below inserts.
            Cursor c = context.getContentResolver().query(BalancesTable.uriForAccount(account),
                    null,
                    "has_qvc = '1' AND currency = '643'",
                    null,
                    null);

            // No QIWI Visa Card balance in rubles yet: request its creation once
            if (c.getCount() < 1 && !list.isEmpty()) {
                // The lock is held for the whole network call. A waiting thread then reads
                // isEnabled again, after any earlier call has already reached disable.
                networkLock.lock();
                try {
                    if (EnumSingleUtil.INSTANCE.isEnabled()) {
                        XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor(account, context);
                        QiwiRequest qiwiRequest = new QiwiVisaCardCreationRequest();
                        qiwiRequest.setRequestVariables(new XmlProtocolRequestVariables(networkExecutor,
                                networkExecutor,
                                networkExecutor.getVersionProvider(),
                                new QiwiVisaCardCreationRequestVariablesStorage(context)));
                        qiwiRequest.setResponseVariables(new XmlProtocolResponseVariables(new QiwiVisaCardCreationResponseVariablesStorage()));
                        networkExecutor.setRequest2(qiwiRequest);
                        try {
                            networkExecutor.execute(context);
                            // Cleared whenever execute returns, successful or not; an exception
                            // skips this and leaves the flag set for a later attempt.
                            EnumSingleUtil.INSTANCE.disable();
                            // On success, a marker row with has_qvc 1 and currency 643 is
                            // inserted, so the query above finds it on later responses.
                            // notifyChange is passed false, so observers are told without asking
                            // for a network sync.
                            if (networkExecutor.isSuccessful()) {
                                ContentValues values = new ContentValues();
                                values.put("has_qvc", 1);
                                values.put("currency", 643);
                                values.put("account", account.name);
                                context.getContentResolver().insert(BalancesTable.uriForAccount(account), values);
                                context.getContentResolver().notifyChange(BalancesTable.uriForAccount(account), null, false);
                            }
                        } catch (Exception e) {
                            // Failures are logged and swallowed, so processing goes on to the
                            // reload step.
                            Utils.logException(e);
                        }
                    }
                } finally {
                    networkLock.unlock();
                }
            }
            c.close();
            // Rebuilds the in-memory balances from all of the account's stored rows, but only when
            // the application context is a QiwiApplication.
            if (context.getApplicationContext() instanceof QiwiApplication) {
                QiwiApplication app = (QiwiApplication) context.getApplicationContext();
                UserBalances.createBalances(app.getContentResolver().query(BalancesTable.uriForAccount(account), null, null, null, null), app, account);
            }
        }
    }
}
