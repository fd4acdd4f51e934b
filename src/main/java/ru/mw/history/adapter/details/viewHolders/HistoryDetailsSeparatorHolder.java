/*
 * Separator row holder with a title and a share button. Binding only applies the bold Roboto
 * typeface to the title, so the title text comes from the layout. Taps on the share button go to
 * the ActionClickListener given to the constructor.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.history.adapter.details.historyDetailsItems.SeparatorItem;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

import listeners.ActionClickListener;

public class HistoryDetailsSeparatorHolder extends ViewHolder<SeparatorItem> {

    TextView title;

    ImageView shareButton;

    ActionClickListener listener;

    public HistoryDetailsSeparatorHolder(View itemView, ViewGroup parent,
                                         ActionClickListener listener) {
        super(itemView, parent);
        this.title = (TextView) itemView.findViewById(R.id.paymentDetailsTV);
        this.shareButton = (ImageView) itemView.findViewById(R.id.share_details);
        this.listener = listener;
        // The listener is attached once, in the constructor, so it stays the same across rebinds.
        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    @Override
    protected void performBind(SeparatorItem itemModel) {
        super.performBind(itemModel);
        // The typeface is set again on every bind because the holder may be reused.
        title.setTypeface(
                TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD)
        );
    }

    private void onShareClick(View v) {
        listener.onClick();
    }
}
