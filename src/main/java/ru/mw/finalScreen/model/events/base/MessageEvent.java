/*
 * Base message carrying a string value and a consumed flag that, once set, stays set.
 */
package ru.mw.finalScreen.model.events.base;

public abstract class MessageEvent extends ValueHolder<String>{

    boolean consumed = false;

    public void markConsumed() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
