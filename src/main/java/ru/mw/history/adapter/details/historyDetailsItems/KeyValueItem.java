/*
 * Title and value row model, with an optional highlight flag and an optional numeric id.
 */
package ru.mw.history.adapter.details.historyDetailsItems;

public class KeyValueItem implements DetailsItem {

    /**
     * When true and the title matches the state label, HistoryDetailsViewHolder shows the value as
     * an error with a support link.
     */
    boolean highlighted = false;
    String title;
    String value;
    /**
     * Stays null unless set; HistoryDetailsViewHolder sends its click analytics only when it is
     * present.
     */
    private Long valueId;

    public KeyValueItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Long getValueId() {
        return valueId;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getValue() {
        return value;
    }

    public void setHighlighted(boolean isHighlighted) {
        highlighted = isHighlighted;
    }

    /**
     * Returns this so the id can be chained onto the constructor call.
     */
    public KeyValueItem setValueId(Long valueId) {
        this.valueId = valueId;
        return this;
    }
}
