package dismiss;

import android.accounts.Account;

/**
 * The account graph's dismiss holder (AccountComponent.dismissComponent()): it holds the current
 * account. AuthenticatedApplication reads and clears the account through it, and
 * AccountScopeHolder's cleaner disposes it when the account scope is cleaned.
 */
public interface DismissComponent {

    Account getAccount();

    void setAccount(Account account);

    void dispose();
}
