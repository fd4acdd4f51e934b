/*
 * Holds the loader manager, fragment manager, account and context needed to fetch the SMS settings
 * state, and serves as the factory passed to Observable.defer. Each subscription runs call, which
 * wraps a new SettingsSubscribe that reads these fields.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.mw.utils.SmsNotificationHelper.SmsSettingsState;

import rx.Observable;
import rx.functions.Func0;

class SettingsDeferred implements Func0<Observable<SmsSettingsState>> {

    /**
     * Package-private so that SettingsSubscribe and SettingsLoaderCallbacks can read them
     * directly.
     */
    final LoaderManager loaderManager;
    final FragmentManager manager;
    final Account account;
    final Context context;

    SettingsDeferred(LoaderManager loaderManager, FragmentManager manager, Account account, Context context) {
        this.loaderManager = loaderManager;
        this.manager = manager;
        this.account = account;
        this.context = context;
    }


    /**
     * @return Observable object to be returned from {@link rx.Observable#defer(rx.functions.Func0)}
     */
    @Override
    public Observable<SmsSettingsState> call() {
        return Observable.create(new SettingsSubscribe(this));
    }
}
