/*
 * A user-input event that carries no data; its type is the whole message.
 */
package ru.mw.jalvanex.limitWarning.events;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class RebindFormRequest extends UserInputEvent {
    public RebindFormRequest() {
        super();
    }
}
