/*
 * Renders the "all cards" entry in the history filter list. The constructor fixes the card image
 * and typefaces and hides the subtitle. performBind reveals the content area and sets the title,
 * and repeatableBind shows or hides the check mark from the filter's selected flag. A tap reports
 * to the callback with a null value, so the row carries no card of its own.
 */
package ru.mw.history.view.filter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.history.model.filter.item.AllCardsFilter;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class AllCardsHolder extends ViewHolder<AllCardsFilter> {

    private ImageView cardFront;
    private TextView cardTitle;
    private TextView cardSubtitle;
    private LinearLayout contentContainer;
    private View cardPlaceholder;
    private ImageView checkIcon;
    private ValueCallback<Object> clickListener;

    public AllCardsHolder(View itemView,
                          ViewGroup parent,
                          @NonNull ValueCallback<Object> clickListener) {
        super(itemView, parent);
        cardFront = (ImageView) itemView.findViewById(R.id.card_front);
        // Every instance shows the same group_2 drawable; no per-item image is loaded for this
        // row.
        cardFront.setImageDrawable(itemView.getResources().getDrawable(R.drawable.group_2));
        cardTitle = (TextView) itemView.findViewById(R.id.card_title);
        cardTitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        cardSubtitle = (TextView) itemView.findViewById(R.id.card_subtitle);
        cardSubtitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        // The subtitle stays hidden for this row; nothing in this class makes it visible again.
        cardSubtitle.setVisibility(View.GONE);
        contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
        cardPlaceholder = itemView.findViewById(R.id.card_image_simple_placeholder);
        checkIcon = (ImageView) itemView.findViewById(R.id.card_check);
        this.clickListener = clickListener;
    }

    /**
     * Shows the placeholder only when asked and never hides it, so with false it keeps the
     * visibility the layout gave it. The click listener is attached here, so the row becomes
     * tappable only once this has run.
     */
    private void setContentVisible(boolean withPlaceHolder) {
        contentContainer.setVisibility(View.VISIBLE);
        if (withPlaceHolder) {
            cardPlaceholder.setVisibility(View.VISIBLE);
        }
        contentContainer.setOnClickListener(this::onItemClick);
    }

    @Override
    protected void performBind(AllCardsFilter data) {
        super.performBind(data);
        // false means no placeholder, since the fixed drawable set in the constructor already
        // fills the card image.
        setContentVisible(false);
        cardTitle.setText(data.getTitle());
    }

    @Override
    protected void repeatableBind(AllCardsFilter data) {
        super.repeatableBind(data);
        setCheckVisible(data.isSelected());
    }

    private void onItemClick(View view) {
        // Passes null because this entry stands for all cards rather than one card.
        clickListener.accept(null);
    }

    private void setCheckVisible(boolean visible) {
        checkIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
