/*
 * Supplies premium package data by delegating to PremiumStatusCheck.loadStatus with the stored
 * context, moving subscription onto the RxJava io scheduler.
 */
package ru.mw.premium.premiumDataStoreModel;

import android.content.Context;

import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.PremiumStatusCheck;

import rx.Observable;
import rx.schedulers.Schedulers;

class DatabasePremiumDataStore implements PremiumDataStore {

    protected Context context;

    DatabasePremiumDataStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<PremiumPackageModel> fetch() {
        // A new PremiumStatusCheck is created on every fetch call, and subscribeOn moves the
        // loading off the subscribing thread.
        return new PremiumStatusCheck().loadStatus(context).subscribeOn(Schedulers.io());
    }
}
