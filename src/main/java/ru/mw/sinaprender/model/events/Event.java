/*
 * Base for model events, with a one-way handled flag that nothing here resets.
 */
package ru.mw.sinaprender.model.events;

public abstract class Event {

    private boolean handled = false;

    public boolean isHandled() {
        return handled;
    }

    public void markHandled() {
        this.handled = true;
    }
}
