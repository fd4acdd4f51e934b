/*
 * Common contract for the premium model sources that PremiumDataStoreSelector picks between.
 */
package ru.mw.premium.premiumDataStoreModel;

import ru.mw.premium.PremiumPackageModel;

import rx.Observable;

public interface PremiumDataStore {
    Observable<PremiumPackageModel> fetch();
}
