/*
 * Keeps the user's balances in a thread-safe set and tracks which one is the default, a type and
 * currency pair stored in the default SharedPreferences. The set starts with a single RUB QIWI
 * balance that has no amount. saveBalances and both createBalances variants refill the instance
 * the application returns, after which setupDefaultTypeAndCurrency rereads the stored pair.
 * getDefaultBalance resolves that pair against the current contents, and setDefaultBalance changes
 * and persists it.
 */
package ru.mw.objects;

import android.accounts.Account;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.mw.generic.QiwiApplication;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.utils.AppHolder;

public class UserBalances extends CopyOnWriteArraySet<Balance> {

    public static final String DEFAULT_CURRENCY = "DEFAULT_CURRENCY";
    public static final String DEFAULT_BALANCE_TYPE = "DEFAULT_BALANCE_TYPE";
    private static final long serialVersionUID = -8214002174803074808L;
    private Currency mDefaultCurrency;
    private Balance.BalanceType mDefaultBalanceType;


    public UserBalances() {
        Balance balance = new Balance(Currency.getInstance("RUB"),
                (BigDecimal) null, Balance.BalanceType.QIWI);
        this.add(balance);
        setDefaultSimple(balance);
    }

    private void setDefaultSimple(Balance balance) {
        // Currencies are compared by reference, which matches equals because java.util.Currency
        // keeps one instance per currency code.
        if (mDefaultBalanceType != balance.getType() || mDefaultCurrency != balance.getCurrency()) {
            mDefaultCurrency = balance.getCurrency();
            mDefaultBalanceType = balance.getType();
        }
    }

    /**
     * The currency falls back to numeric code 643 and the type to QIWI when nothing is stored; if
     * no balance in the set has the stored type name, the previous default type is kept.
     */
    private synchronized void setupDefaultTypeAndCurrency() {
        mDefaultCurrency = CurrencyUtils.getCurrencyFromNumeric(PreferenceManager.getDefaultSharedPreferences(
                AppHolder.getApplication()).getInt(DEFAULT_CURRENCY, 643));
        String baseBalance = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication()).getString(DEFAULT_BALANCE_TYPE, Balance.BalanceType.QIWI.name());
        for (Balance balance : this) {
            if (baseBalance.equals(balance.getType().name())) {
                mDefaultBalanceType = balance.getType();
                break;
            }
        }
    }


    @Override
    public boolean addAll(Collection<? extends Balance> collection) {
        // Plain add does not reread the defaults; only bulk additions through addAll do.
        boolean result = super.addAll(collection);
        setupDefaultTypeAndCurrency();
        return result;
    }

    public synchronized void createBalances(ArrayList<Money2> money2s, QiwiApplication application){
        if (!money2s.isEmpty()) {
            // Fills the instance held by the application, which may not be this object, yet the
            // defaults are reread on this one; an empty list leaves everything unchanged.
            UserBalances newBalances = UserBalances.getInstance(application);
            newBalances.clear();
            for (Money2 money2 : money2s) {
                Balance balance = new Balance(money2.getCurrency(), money2.getSum(), Balance.BalanceType.QIWI);
                newBalances.add(balance);
            }
            setupDefaultTypeAndCurrency();
        }
    }

    /**
     * Refills the application's balances from the account's rows of the balances table (currency as
     * its numeric code, value, type as the BalanceType ordinal); rows without a value are skipped.
     * Closes the cursor.
     */
    public static void createBalances(Cursor cursor, QiwiApplication application, Account account) {
        ArrayList<Balance> balances = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                if (value != null) {
                    balances.add(new Balance(CurrencyUtils.getCurrencyFromNumeric(cursor.getInt(cursor.getColumnIndex("currency"))),
                            value, Balance.BalanceType.values()[cursor.getInt(cursor.getColumnIndex("type"))]));
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        // If no row had a value, the list is empty and saveBalances leaves the current balances in
        // place.
        getInstance(application).saveBalances(balances, application);
    }

    public synchronized Balance getDefaultBalance() {
        Balance defaultBalance = null;
        // Example: with a USD QIWI default and balances RUB QIWI and USD QIWI, the USD one is
        // returned; if USD is absent, the first iterated balance is used instead. On an empty set,
        // next() throws NoSuchElementException.
        if (mDefaultCurrency != null && mDefaultBalanceType != null) {
            for (Balance balance : this) {
                if (balance.getType() == mDefaultBalanceType &&
                        balance.getCurrency().equals(mDefaultCurrency)) {
                    defaultBalance = balance;
                    setDefaultSimple(defaultBalance);
                    break;
                }
            }
        } else {
            defaultBalance = iterator().next();
        }
        if(defaultBalance == null){
            defaultBalance = iterator().next();
        }
        return defaultBalance;
    }

    /** The Megafon pay balance (the phone account's money), or null when there is none. */
    public Balance getMegafonPayBalance() {
        for (Balance balance : this) {
            if (balance.getType() == Balance.BalanceType.MEGAFON_PAY) {
                return balance;
            }
        }
        return null;
    }

    public Balance getQiwiBalanceForCurrency(Currency currency) {
        for(Balance balance : this) {
            // currency must be non-null, since equals is called on it; the first QIWI balance in
            // that currency is returned.
            if(balance.getType() == Balance.BalanceType.QIWI && currency.equals(balance.getCurrency())) {
                return balance;
            }
        }
        return null;
    }

    public synchronized void saveBalances(ArrayList<Balance> balances, QiwiApplication application) {
        if (!balances.isEmpty()) {
            UserBalances newBalances = UserBalances.getInstance(application);
            newBalances.clear();
            // addAll already calls setupDefaultTypeAndCurrency on the filled instance, and the
            // call below repeats it on this one.
            newBalances.addAll(balances);
            setupDefaultTypeAndCurrency();
        }
    }

    public synchronized static UserBalances getInstance(QiwiApplication application){
        return application.getBalances();
    }

    public synchronized void setDefaultBalance(Balance balance) {
        // Writes preferences only when the pair changes; commit saves synchronously, so the new
        // default is what setupDefaultTypeAndCurrency reads later.
        if(mDefaultCurrency != balance.getCurrency() ||
                mDefaultBalanceType != balance.getType()) {
            setDefaultSimple(balance);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication()).edit();
            editor.putInt(DEFAULT_CURRENCY, CurrencyUtils.getNumericCode(balance.getCurrency()));
            editor.putString(DEFAULT_BALANCE_TYPE, balance.getType().name());
            editor.commit();
        }
    }
}
