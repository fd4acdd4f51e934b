/*
 * Contract for a store of Android accounts with per-account string user data. Removal reports
 * completion through a callback, and listeners can be registered for account changes.
 */
package app.account2;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;

import java.util.List;

import ru.mw.utils.Utils;

public interface AccountStore {
    List<Account> getAccounts();

    void addAccount(Account account);

    void setUserData(Account account, String key, String value);

    String getUserData(Account account, String key);

    void removeAccount(Account account,
                       final Utils.VoidCallback onRemovedCallback);

    void addAccountsListener(final OnAccountsUpdateListener onAccountsUpdateListener);
}
