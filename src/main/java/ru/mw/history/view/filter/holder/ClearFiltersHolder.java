/*
 * Shows the clear-filters row's title and calls the given callback with null when the row is
 * tapped.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.model.filter.item.ClearFilters;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ClearFiltersHolder extends ViewHolder<ClearFilters> {

    private TextView titleView;

    public ClearFiltersHolder(View itemView,
                              ViewGroup parent,
                              ValueCallback<Object> clickListener) {
        super(itemView, parent);
        titleView = (TextView) itemView.findViewById(R.id.clear_filters_text);
        // The listener is set once in the constructor, so it does not depend on which ClearFilters
        // item is bound.
        itemView.setOnClickListener(view -> dispatchClick(clickListener, view));
    }

    @Override
    protected void performBind(ClearFilters data) {
        super.performBind(data);
        titleView.setText(data.getTitle());
    }

    /**
     * The raw ValueCallback type takes any callback, and the view argument is ignored.
     */
    private static void dispatchClick(ValueCallback callback, View view) {
        callback.accept(null);
    }
}
