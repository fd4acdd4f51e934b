/*
 * Combines the gate flag with the completion signal, giving true only when both are true, so
 * GatedSubscriber can release a held completion.
 */
package ru.mw.generic;

import rx.functions.Func2;

class BothTrueCombiner implements Func2<Boolean, Boolean, Boolean> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public Boolean call(Boolean aBoolean, Boolean boolean2) {
        return aBoolean && boolean2;
    }

    BothTrueCombiner(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
