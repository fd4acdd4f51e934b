/*
 * Declares an empty input event that FavouritesFragmentDelegate emits each time editing a
 * favourite starts.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;

public class EditFavouritesEvent extends FieldsProviderInputEvent {
}
