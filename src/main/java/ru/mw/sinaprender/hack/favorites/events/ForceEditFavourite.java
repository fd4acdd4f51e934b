/*
 * Declares an empty provider event; on it, FavouritesFragmentDelegate switches the screen into
 * editing mode.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class ForceEditFavourite extends FieldProviderEvent {
}
