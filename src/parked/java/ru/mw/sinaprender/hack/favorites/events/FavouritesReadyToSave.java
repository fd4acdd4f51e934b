/*
 * Provider event that hands a FavouritePayment to subscribers through getPayment, keeping the
 * reference it was given.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.favourites.model.FavouritePayment;
import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class FavouritesReadyToSave extends FieldProviderEvent {
    private FavouritePayment payment;

    public FavouritesReadyToSave(FavouritePayment payment) {
        this.payment = payment;
    }

    public FavouritePayment getPayment() {
        return payment;
    }
}
