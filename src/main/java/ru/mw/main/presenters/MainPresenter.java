/*
 * Activity-scoped presenter for the main view that reads its account from the injected account
 * storage. The application and storage fields are filled by injection after the no-argument
 * constructor runs. getAccount must therefore only be called after injection or after
 * setAccountStorage has supplied a storage.
 */
package ru.mw.main.presenters;

import android.accounts.Account;

import javax.inject.Inject;
import jalremex.BasePresenter;
import ru.mw.authentication.di.scopes.ActivityScope;
import ru.mw.authentication.objects.AccountStorage;
import ru.mw.main.MainView;

import ru.mw.authentication.AuthenticatedApplication;

@ActivityScope
public class MainPresenter extends BasePresenter<MainView> {
    @Inject
    public AuthenticatedApplication mApplication;
    @Inject
    public AccountStorage mAccountStorage;

    Account mAccount;

    private static final String TAG = "MainPresenter";

    @Inject
    public MainPresenter() {
        super();
    }

    public void checkAccount() {
        Account account = getAccount();
        if (account == null) {
            return;
        }
    }

    public AccountStorage getAccountStorage() {
        return mAccountStorage;
    }

    public void setAccountStorage(AccountStorage accountStorage) {
        mAccountStorage = accountStorage;
    }

    public Account getAccount() {
        return mAccountStorage.getAccount();
    }

    /**
     * Stores the account only in the local field; getAccount still reads from the storage, not
     * from this field.
     */
    public void setAccount(Account account) {
        mAccount = account;
    }
}
