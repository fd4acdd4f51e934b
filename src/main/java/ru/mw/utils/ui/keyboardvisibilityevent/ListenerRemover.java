/*
 * Handle whose unregister call detaches a listener that was attached earlier.
 */
package ru.mw.utils.ui.keyboardvisibilityevent;

public interface ListenerRemover {

    void unregister();
}
