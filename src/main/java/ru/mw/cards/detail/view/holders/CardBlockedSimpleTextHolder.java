/*
 * Shows a BlockedSimpleTextItem's text in one TextView, which is found once in the constructor and
 * refilled on every bind so a reused holder never keeps the previous item's text.
 */
package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.BlockedSimpleTextItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardBlockedSimpleTextHolder extends ViewHolder<BlockedSimpleTextItem> {
    private TextView textView;

    public CardBlockedSimpleTextHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        textView = (TextView) itemView.findViewById(R.id.card_blocked_simple_text);
    }

    @Override
    protected void performBind(BlockedSimpleTextItem item) {
        super.performBind(item);
        textView.setText(item.getText());
    }
}
