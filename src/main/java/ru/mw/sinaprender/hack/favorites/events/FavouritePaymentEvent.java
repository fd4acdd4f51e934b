/*
 * View event wrapping a FavouritePayment that, unlike most payload events here, can be replaced
 * through setPayment. The edit delegate matches PaymentFragment's nested type of the same name,
 * not this class.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;
import ru.mw.favourites.model.FavouritePayment;

public class FavouritePaymentEvent extends ViewEvent {

    private FavouritePayment payment;

    public FavouritePaymentEvent(FavouritePayment payment) {
        this.payment = payment;
    }

    public FavouritePayment getPayment() {
        return payment;
    }

    public void setPayment(FavouritePayment payment) {
        this.payment = payment;
    }
}
