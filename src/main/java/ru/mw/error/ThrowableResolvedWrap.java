/*
 * A ThrowableResolved that copies the wrapped throwable's message.
 */
package ru.mw.error;

public class ThrowableResolvedWrap extends ThrowableResolved {

    public ThrowableResolvedWrap(Throwable e) {
        super(e);
    }
}
