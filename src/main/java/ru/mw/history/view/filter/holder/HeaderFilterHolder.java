/*
 * Displays the title of a header row in the filter list.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.model.filter.item.HeaderFilter;
import ru.mw.utils.ui.adapters.ViewHolder;

public class HeaderFilterHolder extends ViewHolder<HeaderFilter> {

    private TextView titleView;

    public HeaderFilterHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        // findViewById looks up the header TextView once here; performBind then only sets its
        // text.
        titleView = (TextView) itemView.findViewById(R.id.filter_header);
    }

    @Override
    protected void performBind(HeaderFilter data) {
        super.performBind(data);
        titleView.setText(data.getTitle());
    }
}
