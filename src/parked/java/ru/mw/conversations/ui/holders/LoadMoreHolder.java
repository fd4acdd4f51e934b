/*
 * Marks the load-more row of a chat list. Binding the row is itself the signal: it hands the item
 * to the listener so more entries can be fetched once the row is shown.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import ru.mw.conversations.model.LoadMoreItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class LoadMoreHolder extends ViewHolder<LoadMoreItem> {
    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreItem item);
    }

    private OnLoadMoreListener listener;

    public LoadMoreHolder(View itemView, ViewGroup parent, OnLoadMoreListener listener) {
        super(itemView, parent);
        this.listener = listener;
    }

    @Override
    protected void performBind(LoadMoreItem item) {
        // The listener is optional, and with null, binding does nothing.
        if(listener != null) {
            listener.onLoadMore(item);
        }
    }
}
