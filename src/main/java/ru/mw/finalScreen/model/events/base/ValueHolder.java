/*
 * Mutable holder of a single value of type T, initially null.
 */
package ru.mw.finalScreen.model.events.base;

public abstract class ValueHolder<T> {

    T value;

    public T getValue() {
        return value;
    }

    public void setValue(T t) {
        value = t;
    }
}
