/*
 * Shows the loading row of the history list in one of two states: a progress view, or an error box
 * with a message that retries when tapped. Each bind also reports the item's history filter to the
 * DataListener, so that listener must be non-null.
 */
package ru.mw.history.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.api.HistoryFilter;
import ru.mw.utils.ui.adapters.ViewHolder;

import app.history.item.LoadHistoryItem;

public class LoadingHistoryViewHolder extends ViewHolder<LoadHistoryItem> {

    private final View progressContainer;
    private final View errorContainer;
    private final TextView errorText;
    private DataListener listener;

    public LoadingHistoryViewHolder(View itemView, ViewGroup parent, RetryAction retryAction, DataListener listener) {
        super(itemView, parent);


        // Views are looked up once here. A missing errorContainer fails at once when its click
        // listener is set.
        progressContainer = itemView.findViewById(R.id.progressContainer);
        errorContainer = itemView.findViewById(R.id.errorContainer);
        errorText = (TextView) itemView.findViewById(R.id.errorText);

        errorContainer.setOnClickListener(v -> onRetryClick(retryAction, v));
        this.listener = listener;
    }


    @Override
    protected void performBind(LoadHistoryItem item) {
        super.performBind(item);

        // An item with a query is shown as the error state: the query text becomes the error
        // message and the progress view is hidden.
        if (item.hasQuery()) {
            progressContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(item.getQuery());
        } else {
            progressContainer.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
        }
        // Runs on every bind, so each time this row is bound it reports the filter again.
        listener.onData(item.getHistoryFilter());
    }

    private static void onRetryClick(RetryAction retryAction, View v) {
        retryAction.call();
    }


    public interface DataListener {
        void onData(HistoryFilter filter);
    }

    public interface RetryAction {
        void call();
    }
}
