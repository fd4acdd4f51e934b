/*
 * Yields the held error once both the gate flag and the error signal are true, and null otherwise;
 * NonNullErrorFilter then drops the nulls so only a released error reaches ErrorForwarder.
 */
package ru.mw.generic;

import rx.functions.Func2;

class ErrorGateCombiner implements Func2<Boolean, Boolean, Throwable> {
    final GatedSubscriber gatedSubscriber;
    final Throwable error;

    @Override
    public Throwable call(Boolean aBoolean, Boolean boolean2) {
        if (aBoolean && boolean2) {
            return error;
        } else return null;
    }

    ErrorGateCombiner(GatedSubscriber gatedSubscriber, Throwable throwable) {
        this.gatedSubscriber = gatedSubscriber;
        error = throwable;
    }
}
