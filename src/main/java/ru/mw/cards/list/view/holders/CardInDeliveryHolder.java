/*
 * Binds a card that is in delivery or production. It shows a status text, an activate button that
 * always gets a listener, and a track button shown only when the item has a title. Button clicks
 * become action items built from the bound item's fields and are passed to the listener given at
 * construction. The item's subtitle chooses the status text and is carried into both action items.
 */
package ru.mw.cards.list.view.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.ActionItem;
import ru.mw.cards.list.presenter.item.CardInDeliveryItem;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

import cards.items.CardActivationItem;
import cards.items.TrackingNumberItem;

public class CardInDeliveryHolder extends ViewHolder<CardInDeliveryItem> {
    private TextView deliveryTextView;
    private TextView trackButton;
    private TextView activateButton;

    private ValueCallback<ActionItem> listener;

    public CardInDeliveryHolder(View itemView, ViewGroup parent, ValueCallback<ActionItem> actionListener) {
        super(itemView, parent);
        this.listener = actionListener;

        deliveryTextView = (TextView) itemView.findViewById(R.id.card_detail_in_delivery_text);
        trackButton = (TextView) itemView.findViewById(R.id.card_detail_track_button);
        activateButton = (TextView) itemView.findViewById(R.id.card_detail_activate_button);

        deliveryTextView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        trackButton.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        activateButton.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
    }

    @Override
    protected void performBind(CardInDeliveryItem item) {
        super.performBind(item);

        deliveryTextView.setText(getDeliveryInfoRes(item));
        activateButton.setOnClickListener(v -> onActivateClick(item, v));
        // The title becomes the first argument of TrackingNumberItem, so the track button is
        // hidden when the title is null or empty. Any listener from an earlier bind stays attached
        // to the hidden button.
        if (!TextUtils.isEmpty(item.getTitle())) {
            trackButton.setVisibility(View.VISIBLE);
            trackButton.setOnClickListener(v -> onTrackClick(item, v));
        } else {
            trackButton.setVisibility(View.GONE);
        }
    }

    @StringRes
    private int getDeliveryInfoRes(CardInDeliveryItem item) {
        // Only the exact subtitle SENDED_TO_BANK selects the production text; any other value,
        // including null, gets the delivery text. Putting the constant first keeps a null subtitle
        // from throwing.
        if ("SENDED_TO_BANK".equals(item.getSubtitle())) {
            return R.string.card_details_production_info;
        } else {
            return R.string.card_details_delivery_info;
        }
    }

    /**
     * Builds a new CardActivationItem from the description and subtitle on each tap; the view
     * argument is unused.
     */
    private void onActivateClick(CardInDeliveryItem item, View v) {
        CardActivationItem actionItem = new CardActivationItem(item.getDescription(), item.getSubtitle());
        listener.accept(actionItem);
    }

    /**
     * Passes title, description and subtitle to TrackingNumberItem in that order.
     */
    private void onTrackClick(CardInDeliveryItem item, View v) {
        TrackingNumberItem actionItem = new TrackingNumberItem(item.getTitle(),
                item.getDescription(), item.getSubtitle());
        listener.accept(actionItem);
    }
}
