/*
 * Bundles a nullable Long with a boolean flag, both set only through the constructor and read
 * through getters.
 */
package ru.mw.cards.list.event;

public class NumberFlagEvent {

    private Long value;
    private boolean enabled;

    public NumberFlagEvent(Long value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public Long getValue() {
        return value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
