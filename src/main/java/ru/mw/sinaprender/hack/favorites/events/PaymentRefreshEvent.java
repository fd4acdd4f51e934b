/*
 * Payload-free view event; the edit delegate answers it by calling onSaveToFavouritesClicked on a
 * PaymentFragment.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class PaymentRefreshEvent extends ViewEvent {
}
