/*
 * Declares an empty provider event; on it, the delegates call saveFavourite on a PaymentFragment.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class CommitEditFavouritesEvent extends FieldProviderEvent {
}
