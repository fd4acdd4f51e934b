/*
 * Passes only non-null values, dropping the placeholder GatedValueCombiner returns while the gate
 * is closed.
 */
package ru.mw.generic;

import rx.functions.Func1;

class NonNullFilter implements Func1<Object, Boolean> {
    final GatedSubscriber gatedSubscriber;

    @Override
    public Boolean call(Object e) {
        return e != null;
    }

    NonNullFilter(GatedSubscriber gatedSubscriber) {
        this.gatedSubscriber = gatedSubscriber;
    }
}
