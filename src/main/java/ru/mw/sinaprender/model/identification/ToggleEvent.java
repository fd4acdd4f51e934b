/*
 * View event telling the screen whether a toggle is on, together with the identifier it belongs
 * to.
 */
package ru.mw.sinaprender.model.identification;

import viewevents.ViewEvent;

public class ToggleEvent extends ViewEvent {
    boolean enabled;
    private Long id;

    public ToggleEvent(boolean enabled, Long id) {
        this.enabled = enabled;
        this.id = id;
    }

    /**
     * Equality compares only enabled, so ToggleEvent(true, 1L) equals ToggleEvent(true, 2L); the
     * id plays no part.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleEvent)) {
            return false;
        }

        final ToggleEvent that = (ToggleEvent) o;
        if (this.isEnabled() != that.isEnabled()) {
            return false;
        }

        return true;
    }

    public Long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Consistent with equals: 1 when enabled and 0 otherwise, with id ignored.
     */
    @Override
    public int hashCode() {
        return this.isEnabled() ? 1 : 0;
    }
}
