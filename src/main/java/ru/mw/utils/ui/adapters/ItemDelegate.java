/*
 * Pairs a test of which items a delegate accepts with creation of their holder.
 */
package ru.mw.utils.ui.adapters;

import android.view.ViewGroup;

public interface ItemDelegate<T> {

    ViewHolder<? extends T> createViewHolder(final ViewGroup parent);

    boolean matches(T item);
}
