/*
 * View holder with no binding logic of its own; it relies on the base ViewHolder alone.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.utils.ui.adapters.ViewHolder;

public class HistoryActionsSeparatorHolder extends ViewHolder {

    public HistoryActionsSeparatorHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }
}
