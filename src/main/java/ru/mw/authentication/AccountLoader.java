package ru.mw.authentication;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;

import app.account2.AccountStore;
import ru.mw.security.AppTokenManager;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import session.SessionCache;

/**
 * Entry point for obtaining android accounts
 */

public abstract class AccountLoader {

    public static final String ACCOUNT_TYPE = "ru.mw.account";
    protected AccountStore store;
    @Deprecated
    public static final String LEGACY_DEFAULT_ACCOUNT_KEY = "defaultAccountName";
    private static final String CURRENT_ACCOUNT_KEY = "currentAccount";

    public AccountLoader(AccountStore store) {
        this.store = store;
    }

    /**
     * Помечаем аккаунт с этим именем как текущий, остальные как не текущие
     */
    private void markCurrentAccount(String currentAccount) {
        // Every stored account is rewritten: the matching name gets "true" and all others get
        // "false". A null or unknown name leaves no account current.
        for (Account account : getAccounts()) {
            boolean matches = account.name.equals(currentAccount);
            setAccountData(account, CURRENT_ACCOUNT_KEY, Boolean.toString(matches));
            if (matches) {
                // Sync for the "ru.mw" authority is turned off only on the account being made
                // current. The other accounts keep their settings.
                ContentResolver.setIsSyncable(account, "ru.mw", 0);
                ContentResolver.setSyncAutomatically(account, "ru.mw", false);
            }
        }
    }

    /**
     * Создаем обсервер,с тем планированием какое нужно
     */
    private Observable<Account> createAccountObservable(final boolean immediate) {
        // Nothing runs until subscription. When immediate is true, emitAccount runs on the
        // subscribing thread; otherwise it runs on the io scheduler.
        return Observable.create((Observable.OnSubscribe<Account>) AccountLoader.this::emitAccount)
                .subscribeOn(immediate ? Schedulers.immediate() : Schedulers.io());
    }

    /**
     * Если аккаунтов нет или текущий аккаунт = null, шлем ошибку NEW_ACCOUNT,
     * иначе шлем текущий аккаунт одним событием через {@link Subscriber}
     */
    private void emitAccount(final Subscriber<? super Account> subscriber) {
        // getCurrentAccount can run twice here, and each call first attempts the legacy migration.
        if (getAccounts().size() == 0 || getCurrentAccount() == null) {
            subscriber.onError(new AccountLoadingException(AccountLoadingException.LoadingErrorType.NEW_ACCOUNT));
        } else {
            subscriber.onNext(getCurrentAccount());
            subscriber.onCompleted();
        }
    }

    /**
     * Moves a legacy default account name into the per-account current flag. commit writes
     * synchronously, and the key is removed so later calls skip this step.
     */
    private void migrateDefaultAccount() {
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
        String defaultAccountName = defaultPref.getString(LEGACY_DEFAULT_ACCOUNT_KEY, null);
        if (defaultAccountName != null) {
            markCurrentAccount(defaultAccountName);
            defaultPref.edit().remove(LEGACY_DEFAULT_ACCOUNT_KEY).commit();
        }
    }

    /**
     * Очищаем кэш; если аккаунтов не осталось, заново инициализируем ключи
     */
    protected void resetAccountCache() {
        try {
            // A failure while clearing the cache is only logged, so the key check below still
            // runs.
            SessionCache.getInstance().clear();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        if (getAccounts().size() == 0) {
            AppTokenManager.initKeys();
        }
    }

    public abstract void requestAccountInfo(Account account, Utils.VoidCallback callback);

    public abstract String getAccountTypeName();

    /**
     * Возвращает текущий аккаунт: последний аккаунт из стора, помеченный как текущий,
     * или null, если такого нет
     */
    public Account getCurrentAccount() {
        // The migration runs before the flags are read, so a legacy default account becomes
        // current on the first read.
        migrateDefaultAccount();
        Account current = null;
        for (Account account : store.getAccounts()) {
            // Missing data, or any value other than "true", counts as false. If several accounts
            // are flagged, the last one in store order wins.
            if (Boolean.parseBoolean(getAccountData(account, CURRENT_ACCOUNT_KEY))) {
                current = account;
            }
        }
        return current;
    }

    /**
     * возвращает имя аккаунта
     */
    public String getCurrentAccountName() {
        return getCurrentAccount() != null ? getCurrentAccount().name : null;
    }

    /**
     * Возвращаем токен для аккаунта
     */
    public String getAuthToken(Account account) {

        return Utils.firstNonNull(store.getUserData(account, "token_app"), store.getUserData(account, "token_app_v2"));
    }

    /**
     * Удаляем аккаунт
     */
    public void deleteAccount(Account account) {
        store.removeAccount(account, () -> { });
    }

    /**
     * Removes the account, then clears the cache (and makes new keys once no account is left)
     * before the callback runs.
     */
    public void removeAccount(Account account, Utils.VoidCallback callback) {
        store.removeAccount(account, () -> {
            resetAccountCache();
            callback.call();
        });
    }

    /** Removes the account and runs the callback, leaving the cache and keys as they are. */
    public void removeAccountQuietly(Account account, Utils.VoidCallback callback) {
        store.removeAccount(account, callback);
    }

    /** The token of the current account; null when there is no current account. */
    public String getToken() {
        Account account = getCurrentAccount();
        return account != null ? getAuthToken(account) : null;
    }

    /**
     * Добавляем аккаунт в стор
     */
    public void storeAccount(Account account) {
        store.addAccount(account);
    }

    /**
     * возвращаем аккаунты
     */
    public List<Account> getAccounts() {
        return store.getAccounts();
    }

    /**
     * возвращаем дату аккаунта
     */
    public String getAccountData(Account account, String key) {
        return store.getUserData(account, key);
    }


    /**
     * Текущий аккаунт, загружается в io-потоке, результат приходит в главном потоке
     */
    @Deprecated
    public Observable<Account> observeAccounts() {
        return createAccountObservable(false).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Текущий аккаунт, загружается в вызывающем потоке
     */
    @Deprecated
    public Observable<Account> observeAccountsImmediate() {
        return createAccountObservable(true);
    }


    public abstract void requestAccountRefresh(Account account, Utils.VoidCallback callback);


    /**
     * задаем текущий аккаунт
     */
    public void setCurrentAccount(Account account) {
        // Passing null clears the current flag on every account.
        markCurrentAccount(account != null ? account.name : null);
    }

    /**
     * Записываем в стор
     */
    public void setAccountData(Account account, String key, String value) {
        store.setUserData(account, key, value);
    }

    public interface AccountCallback {
        void onAccountSelected(Account account);

        void onAccountsEmpty();

    }

    /**
     * тут обрабатываем случаи когда не получено аккаунтов
     */
    public static class AccountLoadingException extends Exception {

        private LoadingErrorType errorType;

        private Account[] accounts;

        public Account[] getAccounts() {
            return accounts;
        }

        public LoadingErrorType getErrorType() {
            return errorType;
        }

        public AccountLoadingException(LoadingErrorType type) {
            this.errorType = type;
        }

        public enum LoadingErrorType {
            NEW_ACCOUNT
        }
    }
}
