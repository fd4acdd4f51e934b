package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.ActionItem;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

/**
 * Shows an ActionItem's primary text as a link row; the whole row is clickable.
 */
public class LinkHolder extends ViewHolder<ActionItem> {

    private TextView linkView;

    public LinkHolder(View itemView, ViewGroup parent, final ValueCallback<ActionItem> callback) {
        super(itemView, parent);
        linkView = (TextView) itemView.findViewById(R.id.card_detail_link);
        linkView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        // The listener is set once, but it reports the data field as read at tap time, not a value
        // captured here.
        itemView.setOnClickListener(view -> notifyClick(callback, view));
    }

    @Override
    protected void performBind(ActionItem pData) {
        super.performBind(pData);
        linkView.setText(pData.getPrimaryText());
    }

    private void notifyClick(ValueCallback pCallback, View pView) {
        pCallback.accept(getData());
    }

}
