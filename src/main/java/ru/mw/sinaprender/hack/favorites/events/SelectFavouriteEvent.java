/*
 * View event carrying the chosen favourite payment, fixed at construction; the edit delegate hands
 * it to the presenter's storeFavourite.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;
import ru.mw.favourites.model.FavouritePayment;

public class SelectFavouriteEvent extends ViewEvent {

    private FavouritePayment payment;

    public SelectFavouriteEvent(FavouritePayment payment) {
        this.payment = payment;
    }

    public FavouritePayment getPayment() {
        return payment;
    }
}
