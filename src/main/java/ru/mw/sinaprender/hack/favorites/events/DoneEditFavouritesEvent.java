/*
 * Declares an empty input event that both delegates emit when the user finishes editing a
 * favourite.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;

public class DoneEditFavouritesEvent extends FieldsProviderInputEvent {
}
