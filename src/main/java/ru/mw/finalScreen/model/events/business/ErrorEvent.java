/*
 * Message wrapping a Throwable.
 */
package ru.mw.finalScreen.model.events.business;

import ru.mw.finalScreen.model.events.base.MessageEvent;

public class ErrorEvent extends MessageEvent {

    private Throwable error;

    public ErrorEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        // Reading marks it consumed, so the presenter skips a replayed copy.
        markConsumed();
        return error;
    }
}
