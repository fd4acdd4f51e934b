/*
 * Tells DiffUtil how two lists of FormField differ: a row keeps its identity when both entries
 * return the same getId(), and its contents count as unchanged only when equals holds.
 */
package ru.mw.sinaprender.ui.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ru.mw.sinaprender.entity.FormField;

public class DiffCallback extends DiffUtil.Callback {

    private List<FormField> oldItems;

    private List<FormField> newItems;

    public DiffCallback(List<FormField> oldItems, List<FormField> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).equals(oldItems.get(oldItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newItems.get(newItemPosition).getId() == oldItems.get(oldItemPosition).getId();
    }

    @Override
    public int getNewListSize() {
        // A null list counts as size zero, so diffing from null reports every new row as inserted
        // and diffing to null reports every old row as removed.
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return oldItems != null ? oldItems.size() : 0;
    }
}
