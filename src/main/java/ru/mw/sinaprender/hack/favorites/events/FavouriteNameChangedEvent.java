/*
 * Provider event that carries a new favourite name; FavouritesFragmentDelegate stores it and shows
 * it as the toolbar title.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class FavouriteNameChangedEvent extends FieldProviderEvent {
    private String name;

    public FavouriteNameChangedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
