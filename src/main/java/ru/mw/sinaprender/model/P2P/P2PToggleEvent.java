/*
 * View event that carries a single enabled flag, set at construction and read through getEnabled.
 */
package ru.mw.sinaprender.model.P2P;

import viewevents.ViewEvent;

public class P2PToggleEvent extends ViewEvent
{
    boolean enabled;

    public P2PToggleEvent(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
