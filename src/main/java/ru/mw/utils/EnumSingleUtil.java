/*
 * Process-wide enum singleton holding on/off flags; enabled starts true and is switched by enable
 * and disable.
 */
package ru.mw.utils;

public enum EnumSingleUtil {

    INSTANCE;

    private boolean initialized = false;
    private boolean enabled = true;
    private boolean forced = false;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }
}
