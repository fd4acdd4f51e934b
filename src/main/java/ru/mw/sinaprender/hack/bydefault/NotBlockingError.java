/*
 * Provider event wrapping a Throwable passed to the constructor and handed back by getError.
 */
package ru.mw.sinaprender.hack.bydefault;

import ru.mw.sinaprender.model.events.provider.FieldProviderEvent;

public class NotBlockingError extends FieldProviderEvent {
    Throwable error;

    public NotBlockingError(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
