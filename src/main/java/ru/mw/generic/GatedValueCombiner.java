/*
 * Returns the held value while both inputs are true and null otherwise, null meaning not yet
 * released; GatedSubscriber always passes true as the second input.
 */
package ru.mw.generic;

import rx.functions.Func2;

class GatedValueCombiner<E> implements Func2<Boolean, Boolean, E> {
    final GatedSubscriber gatedSubscriber;
    final E value;

    public E call(Boolean enabled, Boolean boolean2) {
        if (enabled && boolean2) {
            return value;
        } else return null;
    }

    GatedValueCombiner(GatedSubscriber gatedSubscriber, E e) {
        this.gatedSubscriber = gatedSubscriber;
        value = e;
    }
}
