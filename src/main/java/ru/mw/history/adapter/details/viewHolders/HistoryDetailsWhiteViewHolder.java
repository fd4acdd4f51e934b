/*
 * Spacer row holder that sets its container's height from the SpaceItem, converting dp to pixels
 * for the view's context.
 */
package ru.mw.history.adapter.details.viewHolders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.mw.R;
import ru.mw.history.adapter.details.historyDetailsItems.SpaceItem;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.ViewHolder;

public class HistoryDetailsWhiteViewHolder extends ViewHolder<SpaceItem> {

    LinearLayout container;
    /**
     * Taken from the item view and used only for the dp to pixel conversion.
     */
    Context context;

    public HistoryDetailsWhiteViewHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        this.container = (LinearLayout) itemView.findViewById(R.id.white_container);
        this.context = itemView.getContext();
    }

    @Override
    protected void performBind(SpaceItem itemModel) {
        super.performBind(itemModel);
        // New layout params are set on every bind, so a reused holder takes the height of its
        // current item and always fills the full width.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dpToPx(itemModel.getHeight(), context)
        ));
    }
}
