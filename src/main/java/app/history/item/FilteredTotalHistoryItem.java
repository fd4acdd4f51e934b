/*
 * Mutable entry holding two Money2 lists, items and totalItems, plus a title and subtitle; each
 * setter returns this so changes can be chained after construction. Lists are stored as passed.
 */
package app.history.item;

import java.util.List;

import ru.mw.history.api.Money2;

/**
 * equals is not overridden, so two instances are equal only when they are the same object, even
 * though all share one diff id.
 */
public class FilteredTotalHistoryItem implements DiffItem {
    private List<Money2> items;
    private List<Money2> totalItems;

    private String title;
    private String subtitle;

    public FilteredTotalHistoryItem(List<Money2> items, List<Money2> totalItems, String title, String subtitle) {
        this.items = items;
        this.totalItems = totalItems;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public List<Money2> getItems() {
        return this.items;
    }

    public List<Money2> getTotalItems() {
        return this.totalItems;
    }

    public String getTitle() {
        return this.title;
    }

    public FilteredTotalHistoryItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * Replaces the list reference; later changes the caller makes to the passed list show up here
     * too.
     */
    public FilteredTotalHistoryItem setItems(List<Money2> items) {
        this.items = items;
        return this;
    }

    public FilteredTotalHistoryItem setTotalItems(List<Money2> totalItems) {
        this.totalItems = totalItems;
        return this;
    }

    @Override
    public String getDiffId() {
        return "FilteredTotalHistoryItem";
    }

    public FilteredTotalHistoryItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
