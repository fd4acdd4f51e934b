/*
 * Mutable box around a nullable Long, which the no-arg constructor leaves null until setValue is
 * called.
 */
package ru.mw.cards.faq.presenter;

public class LongHolder {

    private Long value;

    public LongHolder() {
    }

    public LongHolder(Long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
