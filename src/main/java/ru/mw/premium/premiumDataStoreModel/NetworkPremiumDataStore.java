/*
 * Reads the premium package model PremiumRepository keeps in storage, via observeStoredModel, and
 * subscribes on the IO scheduler. It uses no account and writes no timestamp.
 */
package ru.mw.premium.premiumDataStoreModel;

import android.content.Context;

import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.PremiumRepository;

import rx.Observable;
import rx.schedulers.Schedulers;

class NetworkPremiumDataStore implements PremiumDataStore {

    protected Context context;

    NetworkPremiumDataStore(Context context) {
        this.context = context;
    }

    @Override public Observable<PremiumPackageModel> fetch() {
        PremiumRepository premiumRepository = new PremiumRepository();
        return premiumRepository.observeStoredModel(context)
                .subscribeOn(Schedulers.io());
    }
}
