/*
 * Holds the end-of-history row; it binds no data and only passes the view and parent to the base
 * holder.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import app.history.item.EndHistoryItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class EndOfHistoryViewHolder extends ViewHolder<EndHistoryItem> {


    public EndOfHistoryViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
    }
}
