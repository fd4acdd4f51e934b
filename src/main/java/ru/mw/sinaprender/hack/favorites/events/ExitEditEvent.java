/*
 * Input event the edit delegate emits when saving is declined on a screen without an edit
 * parameter.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class ExitEditEvent extends UserInputEvent {
}
