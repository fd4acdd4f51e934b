/*
 * Wraps a single boolean flag set once in the constructor.
 */
package ru.mw.cards.list.event;

public class ToggleEvent {

    private boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
