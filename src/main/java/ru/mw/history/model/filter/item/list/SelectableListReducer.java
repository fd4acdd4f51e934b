/*
 * Base for filter lists that are themselves ArrayLists of items, where getSelectedItem returns the
 * first item flagged as selected. Selecting never mutates an item; it replaces entries with clones
 * carrying the new flag. An id that matches nothing falls back to the default id set through
 * setDefaultSelectId. Subclasses map the selected id to and from a HistoryFilter.
 */
package ru.mw.history.model.filter.item.list;

import java.util.ArrayList;

import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.filter.item.base.HistoryFilterItem;
import ru.mw.history.model.filter.item.base.Querable;

public abstract class SelectableListReducer<T extends HistoryFilterItem> extends ArrayList<T> implements Querable<HistoryFilter> {
    protected String mDefaultItemId;

    /**
     * Replaces the entry at index with a clone whose flag is set to value, leaving the original
     * object unchanged.
     */
    private void switchItem(int index, boolean value) {
        T clone = (T) get(index).doClone();
        clone.select(value);
        remove(index);
        add(index, clone);
    }

    public T getSelectedItem() {
        for (T item : this) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    public void select(String id) {
        T previous = getSelectedItem();
        int previousIndex = indexOf(previous);

        // The loop runs downward, so activeIndex ends at the lowest matching index. For example,
        // matches at 1 and 3 give 1.
        int activeIndex = -1;
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).isMatch(id)) {
                activeIndex = i;
            }
        }

        if (activeIndex != -1) {
            switchItem(activeIndex, true);
            // The previous item is deselected only when it differs from the new one. With no
            // previous selection, indexOf(null) gives -1.
            if (previousIndex != -1 && previousIndex != activeIndex) {
                switchItem(previousIndex, false);
            }
        } else {
            // No entry matched, so fall back to the default id.
            reset();
        }
    }

    public String getSelectedItemId() {
        return getSelectedItem().getId();
    }

    @Override
    public abstract HistoryFilter getQuery();

    @Override
    public abstract void setQuery(HistoryFilter query);

    @Override
    public abstract String getAnalyticId();

    @Override
    public void reset() {
        select(mDefaultItemId);
    }

    public SelectableListReducer<T> setDefaultSelectId(String defaultItemId) {
        mDefaultItemId = defaultItemId;
        return this;
    }

}
