/*
 * Supplies DiffUtil with the comparison rules for two lists of DiffItem. Two items are the same
 * entry when their getDiffId values are equal, and their contents match when the items themselves
 * are equal. The lists are held as given, without copying. A null diff id on an old item throws
 * NullPointerException during the comparison.
 */
package ru.mw.history.view;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.history.item.DiffItem;

public class HistoryDiffUtils extends DiffUtil.Callback {
    private final List<DiffItem> oldItems;
    private final List<DiffItem> newItems;

    public HistoryDiffUtils(List<DiffItem> oldItems, List<DiffItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).getDiffId().equals(newItems.get(newItemPosition).getDiffId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
