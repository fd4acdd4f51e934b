/*
 * Renders the closing row of a filtered history list, whose button calls the filter listener's
 * onClose.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import app.history.item.FilterEndHistoryItem;
import reports.filter.ReportsFilterListener;
import ru.mw.databinding.SeparatorDatedHistoryEndListItemBinding;
import ru.mw.utils.ui.adapters.ViewHolder;

public class FilteredHistoryViewHolder extends ViewHolder<FilterEndHistoryItem> {
    private SeparatorDatedHistoryEndListItemBinding binding;
    private ReportsFilterListener listener;

    public FilteredHistoryViewHolder(View itemView, ViewGroup parent, ReportsFilterListener listener) {
        super(itemView, parent);
        binding = SeparatorDatedHistoryEndListItemBinding.bind(itemView);
        this.listener = listener;
    }

    @Override
    protected void performBind(FilterEndHistoryItem item) {
        super.performBind(item);
        // The click handler is reassigned on every bind. It ignores the item and calls onClose on
        // the listener given to the constructor, so that listener must be non-null when the button
        // is pressed.
        binding.button.setOnClickListener(v -> onItemClick(v));
    }

    private void onItemClick(View v) {
        listener.onClose();
    }
}
