/*
 * User input event with no fields; only its type carries meaning.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class ReloadEvent extends UserInputEvent {
}
