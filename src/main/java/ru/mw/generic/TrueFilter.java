/*
 * Passes a combined gate signal only when it is true, so GateOpenObserver never sees false.
 */
package ru.mw.generic;

import rx.functions.Func1;

class TrueFilter implements Func1<Boolean, Boolean> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public Boolean call(Boolean gate) {
        return gate;
    }

    TrueFilter(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
