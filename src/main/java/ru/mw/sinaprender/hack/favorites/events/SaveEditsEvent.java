/*
 * Input event emitted by saveEdits, from the done action or a confirmed save prompt.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class SaveEditsEvent extends UserInputEvent {
}
