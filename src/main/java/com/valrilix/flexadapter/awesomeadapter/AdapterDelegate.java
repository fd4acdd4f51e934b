/*
 * Contract DelegateManager relies on: match an item, then build its holder.
 */
package com.valrilix.flexadapter.awesomeadapter;

import android.view.ViewGroup;

public interface AdapterDelegate<T> {
    boolean isForItem(T item);
    ViewHolder<? extends T> createViewHolder(ViewGroup parent);
}
