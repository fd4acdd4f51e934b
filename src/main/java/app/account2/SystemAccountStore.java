/*
 * Implements AccountStore on the system AccountManager, limited to one account type. Reads and
 * writes of user data go straight to the platform. Removal runs asynchronously and reports back
 * through the given callback once the platform's future is done.
 */
package app.account2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import ru.mw.utils.Utils;

/**
 * Account store backed by the system {@link AccountManager}.
 */
public class SystemAccountStore implements AccountStore {
    private AccountManager accountManager;

    public SystemAccountStore(final Context context) {
        // AccountManager.get resolves the manager from the given context once; all later calls
        // reuse it.
        accountManager = AccountManager.get(context);
    }

    @Override
    public List<Account> getAccounts() {
        // Only accounts of this one type are listed; Arrays.asList yields a fixed-size list, so
        // adding to or removing from it throws.
        return Arrays.asList(accountManager.getAccountsByType("ru.mw.account"));
    }

    @Override
    public void setUserData(final Account account, final String key, final String value) {
        // Every write also sets the account's password to null, not just the first one.
        accountManager.setUserData(account, key, value);
        accountManager.setPassword(account, null);
    }

    @Override
    public String getUserData(final Account account, final String key) {
        return accountManager.getUserData(account,key);
    }

    @Override
    public void addAccount(final Account account) {
        // Creates the account with no password and no initial user data.
        accountManager.addAccountExplicitly(account, null, null);
    }

    @Override
    public void removeAccount(final Account account,
                              final Utils.VoidCallback onRemovedCallback) {
        // With a null handler, AccountManager runs the callback on the main thread.
        accountManager.removeAccount(account,
                future -> notifyIfDone(onRemovedCallback, future),
                /* handler */ null);
    }

    private static void notifyIfDone(final Utils.VoidCallback onRemovedCallback,
                              AccountManagerFuture future) {
        // The removal result is never read, so the callback signals that the request finished, not
        // that the account was removed.
        if (future.isDone()) {
            onRemovedCallback.call();
        }
    }

    @Override
    public void addAccountsListener(final OnAccountsUpdateListener onAccountsUpdateListener) {
        // A null handler delivers updates on the main thread, and updateImmediately false means
        // the listener is not called at registration, only on later changes.
        accountManager.addOnAccountsUpdatedListener(onAccountsUpdateListener,
                /* handler */null,
                /* updateImmediately */false);
    }
}
