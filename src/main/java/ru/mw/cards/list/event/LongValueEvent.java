/*
 * Wraps one Long, which may be null, with no way to change it.
 */
package ru.mw.cards.list.event;

public class LongValueEvent {

    private Long value;

    public LongValueEvent(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

}
