package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.OrderNewCardItem;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

/**
 * Shows getEventValue above the button and reports the bound OrderNewCardItem on click.
 */
public class CardOrderWithWarningButtonHolder extends ViewHolder<OrderNewCardItem> {

    private final TextView textAboveButton;
    private final View button;

    public CardOrderWithWarningButtonHolder(View itemView, ViewGroup parent, ValueCallback<OrderNewCardItem> callback) {
        super(itemView, parent);
        this.button = itemView.findViewById(R.id.card_detail_activate_button);
        button.setOnClickListener(v -> notifyClick(callback, v));

        this.textAboveButton = (TextView) itemView.findViewById(R.id.card_text_above_button_text);


    }

    @Override
    protected void performBind(OrderNewCardItem item) {
        super.performBind(item);
        textAboveButton.setText(item.getEventValue());



    }



    /**
     * data is read when the click happens, so after rebinding the callback receives the current
     * item.
     */
    private void notifyClick(ValueCallback<OrderNewCardItem> callback, View v) {
        callback.accept(getData());
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.card_details_order_card_segment_holder;
    }
}
