/*
 * Declares an empty input event type whose meaning lies only in its class.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;

public class CheckForFavoritesEvent extends FieldsProviderInputEvent {
}
