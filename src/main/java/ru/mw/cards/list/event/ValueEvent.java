/*
 * Holds one nullable Long in a package-visible field, read publicly through getValue.
 */
package ru.mw.cards.list.event;

public class ValueEvent {

    Long value;

    public ValueEvent(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

}
