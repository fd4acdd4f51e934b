/*
 * Placeholder row for a dated section; it only toggles its shadow by position.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import app.history.item.DiffItem;
import ru.mw.R;
import ru.mw.utils.ui.adapters.ViewHolder;

public class PlaceholderDatedViewHolder extends ViewHolder<DiffItem> {

    private View shadow;

    public PlaceholderDatedViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        shadow = itemView.findViewById(R.id.shadow);
    }

    @Override
    protected void repeatableBind(DiffItem data) {
        // Runs in repeatableBind, so visibility follows the position on each bind; INVISIBLE on
        // the first row keeps its height equal to the others.
        shadow.setVisibility(isFirst() ? View.INVISIBLE : View.VISIBLE);
    }
}
