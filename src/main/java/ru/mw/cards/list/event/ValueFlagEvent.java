/*
 * Carries a flag and a nullable Long; the shorter constructors fill in the missing part with a
 * default.
 */
package ru.mw.cards.list.event;

public class ValueFlagEvent {

    private boolean enabled;
    private Long value;

    public ValueFlagEvent(boolean enabled, Long value) {
        this.enabled = enabled;
        this.value = value;
    }

    /**
     * Leaves value null, so getValue returns null for a flag-only event.
     */
    public ValueFlagEvent(boolean enabled) {
        this(enabled, null);
    }

    /**
     * Sets enabled to false, so a value-only event always reports disabled.
     */
    public ValueFlagEvent(Long value) {
        this(false, value);
    }

    public Long getValue() {
        return value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
