/*
 * Event carrying one Throwable, set in the constructor and exposed read-only.
 */
package ru.mw.bus.events;

public class ErrorEvent {
    Throwable throwable;

    public ErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }
}
