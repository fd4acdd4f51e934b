/*
 * Placeholder row that shows its footer only at the end of the list or right before a dated
 * placeholder.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import app.history.item.DiffItem;
import ru.mw.R;
import ru.mw.history.view.HistoryListFragment;
import ru.mw.utils.ui.adapters.ViewHolder;

public class PlaceholderViewHolder extends ViewHolder<DiffItem> {

    private View footer;

    public PlaceholderViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        footer = itemView.findViewById(R.id.footer);
    }

    @Override
    protected void performBind(DiffItem item) {
        // Example: a null next item or a DatedPlaceholderItem gives VISIBLE; any other item type
        // gives GONE.
        footer.setVisibility(getNeighborhood().getNext() == null || getNeighborhood().getNext() instanceof HistoryListFragment.DatedPlaceholderItem ? View.VISIBLE : View.GONE);
    }
}
