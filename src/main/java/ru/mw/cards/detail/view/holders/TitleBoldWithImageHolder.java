/*
 * Renders an icon-and-text item as a bold title beside an image. Clicks on the separate
 * clickable_area frame, not the whole row, go to a listener fixed at construction.
 */
package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.IconTextItem;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

public class TitleBoldWithImageHolder extends ViewHolder<IconTextItem> {

    private TextView titleView;
    private ImageView imageView;
    private FrameLayout clickableArea;
    private View.OnClickListener clickListener;


    public TitleBoldWithImageHolder(View itemView, ViewGroup parent, View.OnClickListener onClickListener) {
        super(itemView, parent);
        clickListener = onClickListener;
        titleView = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.title_holder_image);
        clickableArea = (FrameLayout) itemView.findViewById(R.id.clickable_area);
    }

    @Override
    protected void performBind(IconTextItem data) {
        super.performBind(data);
        titleView.setText(data.getValue());
        // Typeface and listener are applied again on every bind. The listener is the same object
        // each time, so rebinding only changes the text and image.
        titleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
        imageView.setImageDrawable(data.getIcon());

        clickableArea.setOnClickListener(clickListener);
    }
}
