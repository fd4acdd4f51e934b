/*
 * Identifies a request by a primitive long; getId boxes it, so the returned Long is never null.
 */
package ru.mw.sinaprender.model.events.userinput;

public class LongIdEvent extends IdentifiedEvent {
    long requestId;

    public LongIdEvent(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public Long getId() {
        return requestId;
    }
}
