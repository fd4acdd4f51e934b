/*
 * Operations a view uses to drive offers loading: reload, stop, observe joined offers states, and
 * get the premium data store.
 */
package ru.mw.cards.showcase.model.misc;

import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;

import rx.Observable;

public interface OffersPresenterContract {

    void reload();

    void stop();

    Observable<OffersState> observe(boolean isReload);

    Observable<OffersState> observeDefault();

    PremiumDataStoreSelector getPremiumStore();
}
