/*
 * Shows the date filter row's text and reports taps to the callback with a null value.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.model.filter.item.DateFilter;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class DateFilterHolder extends ViewHolder<DateFilter> {

    private TextView operationTypeView;
    private ImageView selectedIcon;

    public DateFilterHolder(View itemView,
                            ViewGroup parent,
                            ValueCallback<Object> clickListener) {
        super(itemView, parent);
        itemView.setOnClickListener(view -> dispatchClick(clickListener, view));
        operationTypeView = (TextView) itemView.findViewById(R.id.operation_type);
        selectedIcon = (ImageView) itemView.findViewById(R.id.filter_selected_icon);
        // findViewById returns null when the layout has no such id, so the check guards layouts
        // without a selection icon. When present, the icon is always hidden for this row.
        if (selectedIcon != null) {
            selectedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void repeatableBind(DateFilter data) {
        super.repeatableBind(data);
        // The text is set in repeatableBind rather than performBind, so each repeat bind refreshes
        // it.
        operationTypeView.setText(data.getText());
    }

    private static void dispatchClick(ValueCallback callback, View view) {
        callback.accept(null);
    }
}
