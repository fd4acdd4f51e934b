/*
 * Exposes an Android Account and its account name to callers.
 */
package app.auth2;

import android.accounts.Account;

public interface AccountProvider {

    Account getAccount();

    String getAccountName();

}
