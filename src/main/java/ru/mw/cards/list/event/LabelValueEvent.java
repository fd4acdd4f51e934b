/*
 * Pairs a nullable Long value with a label; neither has a setter, so both stay as constructed.
 */
package ru.mw.cards.list.event;

public class LabelValueEvent {

    private Long value;
    private final String label;

    public LabelValueEvent(Long value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }
}
