/*
 * User input event carrying a long terms id, set once in the constructor.
 */
package ru.mw.sinaprender.model.events.terms;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class TermsIdEvent extends UserInputEvent {
    long id;

    public TermsIdEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
