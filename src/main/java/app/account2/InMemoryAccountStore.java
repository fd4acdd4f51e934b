/*
 * Implements AccountStore with a map from each account to its own map of user data. Nothing
 * persists beyond the object's life, and no listener is ever called.
 */
package app.account2;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.mw.utils.Utils;

/**
 * Account store that keeps accounts and their user data in memory.
 */
public class InMemoryAccountStore implements AccountStore {
    /**
     * Keys use Account equality, which compares name and type, so two Account objects with equal
     * name and type share one entry.
     */
    private HashMap<Account, HashMap<String, String>> accounts = new HashMap<>();

    @Override
    public List<Account> getAccounts() {
        // Returns a new list on each call, so callers can change it without touching the store;
        // HashMap gives no order.
        return new ArrayList<>(accounts.keySet());
    }

    @Override
    public void addAccount(final Account account) {
        // The fallback HashMap is built on every call even when the account already has a map,
        // since Java evaluates arguments before the call.
        HashMap<String, String> map =
                Utils.firstNonNull(accounts.get(account),
                        new HashMap<>());
        accounts.put(account, map);
    }

    @Override
    public void setUserData(final Account account,
                            final String key,
                            final String value) {
        // Setting data for an account that was never added creates its entry, so setUserData also
        // acts as addAccount.
        HashMap<String, String> map =
                Utils.firstNonNull(accounts.get(account),
                        new HashMap<>());
        map.put(key, value);
        accounts.put(account, map);
    }

    @Override
    public String getUserData(final Account account,
                              final String key) {
        // Returns null both for an unknown account and for a key that was never set.
        if (accounts.get(account) != null) {
            return accounts.get(account).get(key);
        }

        return null;
    }

    @Override
    public void removeAccount(final Account account,
                              final Utils.VoidCallback onRemovedCallback) {
        // The callback runs on the calling thread right after removal, even if the account was
        // absent; a null callback throws NullPointerException.
        accounts.remove(account);
        onRemovedCallback.call();
    }

    @Override
    public void addAccountsListener(final OnAccountsUpdateListener onAccountsUpdateListener) {

    }
}
