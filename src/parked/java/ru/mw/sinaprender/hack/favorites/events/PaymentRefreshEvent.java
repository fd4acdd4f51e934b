package ru.mw.sinaprender.hack.favorites.events;

import es.ViewEvent;

/**
 * FavoritesEditDelegate answers it with onSaveToFavouritesClicked on a PaymentFragment.
 */
public class PaymentRefreshEvent extends ViewEvent {
}
