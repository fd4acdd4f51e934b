/*
 * Keeps only non-null errors, dropping the null ErrorGateCombiner returns while the gate is
 * closed.
 */
package ru.mw.generic;

import rx.functions.Func1;

class NonNullErrorFilter implements Func1<Throwable, Boolean> {
    final GatedSubscriber gatedSubscriber;
    @Override
    public Boolean call(Throwable throwable) {
        return throwable != null;
    }

    NonNullErrorFilter(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
