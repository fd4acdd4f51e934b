package jalremex;

import android.accounts.Account;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;

/**
 * A presenter of a signed-in screen: the base presenter plus the account and the application
 * context, which AuthorizedPresenterMembersInjector sets.
 */
public abstract class AuthorizedPresenter<T> extends BasePresenter<T> {

    public AccountProvider mAccountStorageWrapper;

    public ContextProvider mAuthenticatedApplicationWrapper;

    /** The signed-in account, read from mAccountStorageWrapper on each call. */
    protected Account getAccount() {
        return mAccountStorageWrapper.getAccount();
    }
}
