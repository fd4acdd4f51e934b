/*
 * DiffUtil callback over two lists of Diffable items. Items are the same when their diff ids are
 * equal, and their contents are the same when their hash codes are equal.
 */
package ru.mw.utils.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class AwesomeDiffUtils<T extends Diffable> extends DiffUtil.Callback {

    protected final List<T> oldItems;
    protected final List<T> newItems;

    public AwesomeDiffUtils(List<T> oldItems, List<T> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // equals is called on the old item's id, so that id must not be null.
        return oldItems.get(oldItemPosition).getDiffId().equals(newItems.get(newItemPosition).getDiffId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Equal hash codes count as unchanged content, so hashCode must cover every field that is
        // shown.
        return oldItems.get(oldItemPosition).hashCode() == newItems.get(newItemPosition).hashCode();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
