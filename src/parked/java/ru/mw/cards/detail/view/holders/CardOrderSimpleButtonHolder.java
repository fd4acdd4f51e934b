package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.CardInfoItem;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

/**
 * Shows the item's card number and reports the bound item when the button is clicked.
 */
public class CardOrderSimpleButtonHolder extends ViewHolder<CardInfoItem> {

    private final View button;
    TextView textView;

    public CardOrderSimpleButtonHolder(View itemView, ViewGroup parent, ValueCallback<CardInfoItem> callback) {
        super(itemView, parent);
        this.button = itemView.findViewById(R.id.card_detail_activate_button);
        button.setOnClickListener(v -> notifyClick(callback, v));
        this.textView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    protected void performBind(CardInfoItem item) {
        super.performBind(item);
        textView.setText(item.getCardNumber());

    }


    /**
     * Reads data at click time, so the callback always gets the item from the latest bind, not the
     * one present at construction.
     */
    private void notifyClick(ValueCallback<CardInfoItem> callback, View v) {
        callback.accept(getData());
    }

    @LayoutRes
    public static int getLayoutRes() {
        return R.layout.card_details_order_card_simple_segment_holder;
    }
}
