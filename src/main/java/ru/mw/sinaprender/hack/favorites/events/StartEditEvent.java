/*
 * Input event the edit delegate emits each time it enters edit mode.
 */
package ru.mw.sinaprender.hack.favorites.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class StartEditEvent extends UserInputEvent {
}
