/*
 * View event carrying a boxed request identifier, which may be null because the constructor
 * accepts any Long.
 */
package ru.mw.sinaprender.model.identification;

import viewevents.ViewEvent;

public class RequestIdEvent extends ViewEvent {
    private Long requestId;

    public RequestIdEvent(Long requestId) {
        this.requestId = requestId;
    }

    public Long getRequestId() {
        return requestId;
    }
}
