/*
 * View event that wraps a throwable together with a flag saying whether it is fatal; the
 * one-argument constructor always marks the error as fatal.
 */
package ru.mw.sinaprender.hack.bydefault;

import viewevents.ViewEvent;

public class ErrorEvent2 extends ViewEvent {
    private Throwable error;
    private boolean isFatal;

    public ErrorEvent2(Throwable error) {
        this(error, true);
    }

    public ErrorEvent2(Throwable error, boolean isFatal) {
        this.error = error;
        this.isFatal = isFatal;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isFatal() {
        return isFatal;
    }
}
