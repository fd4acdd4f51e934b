/*
 * Renders an operation filter row with its title and a selection mark. A tap passes the bound
 * OperationFilter to the callback.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.model.filter.item.OperationFilter;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class OperationFilterHolder extends ViewHolder<OperationFilter> {

    private TextView titleView;
    private ImageView selectedIcon;
    private ValueCallback<OperationFilter> clickListener;

    public OperationFilterHolder(View itemView,
                                 ViewGroup parent,
                                 ValueCallback<OperationFilter> clickListener) {
        super(itemView, parent);
        titleView = (TextView) itemView.findViewById(R.id.operation_type);
        selectedIcon = (ImageView) itemView.findViewById(R.id.filter_selected_icon);
        this.clickListener = clickListener;
    }

    @Override
    protected void performBind(OperationFilter data) {
        super.performBind(data);
        titleView.setText(data.getTitle());
        // The listener is replaced on each performBind and captures that call's data. A recycled
        // holder therefore reports the filter it was last bound to, not an earlier one.
        itemView.setOnClickListener(view -> dispatchClick(data, view));
    }

    @Override
    protected void repeatableBind(OperationFilter data) {
        super.repeatableBind(data);
        // The check icon follows isSelected on every repeatableBind.
        selectedIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * The view argument is unused; only the captured filter is passed on.
     */
    private void dispatchClick(OperationFilter data, View view) {
        clickListener.accept(data);
    }
}
