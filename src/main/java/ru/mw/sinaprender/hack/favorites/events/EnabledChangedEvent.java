/*
 * View event carrying one boolean, set at construction and read through getEnabled.
 */
package ru.mw.sinaprender.hack.favorites.events;

import viewevents.ViewEvent;

public class EnabledChangedEvent extends ViewEvent {
    private boolean enabled;

    public EnabledChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
