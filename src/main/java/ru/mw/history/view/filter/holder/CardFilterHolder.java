/*
 * Renders one card in the history filter list: its status colour, its image, its title and
 * subtitle, and a check mark for selection. performBind remembers the bound CardListItem and, when
 * the same item comes again, only refreshes the check mark. Otherwise it resets the content area,
 * loads the image through Picasso and fills the texts. The Picasso callbacks are what make the
 * content area visible and clickable. unbind cancels requests tagged with this holder's private
 * imageTag.
 */
package ru.mw.history.view.filter.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;

import ru.mw.R;
import ru.mw.cards.list.api.dto.CardImage2;
import ru.mw.cards.list.presenter.item.CardListItem;
import ru.mw.history.model.filter.item.CardFilter;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardFilterHolder extends ViewHolder<CardFilter> {

    private ImageView cardFront;
    private TextView cardTitle;
    private TextView cardSubtitle;
    private LinearLayout contentContainer;
    private View placeholder;
    private ImageView checkIcon;
    private ValueCallback<CardFilter> clickListener;
    private CardListItem item;
    /**
     * A fresh Object per holder, so cancelTag in unbind touches only this holder's requests.
     */
    private Object imageTag;

    public CardFilterHolder(View itemView,
                            ViewGroup parent,
                            @NonNull ValueCallback<CardFilter> clickListener) {
        super(itemView, parent);
        cardFront = (ImageView) itemView.findViewById(R.id.card_front);
        cardTitle = (TextView) itemView.findViewById(R.id.card_title);
        cardTitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        cardSubtitle = (TextView) itemView.findViewById(R.id.card_subtitle);
        cardSubtitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
        placeholder = itemView.findViewById(R.id.card_image_simple_placeholder);
        checkIcon = (ImageView) itemView.findViewById(R.id.card_check);
        this.clickListener = clickListener;
        imageTag = new Object();
    }

    /**
     * ACTIVE, SENDED and STATUS_EXPIRE_SOON give a black_85 title and a fully opaque image. Any
     * other status greys the title and drops the image to 30% opacity. status must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    private void applyStatusColor(String status) {
        switch (status) {
            case "ACTIVE":
            case "SENDED":
            case "STATUS_EXPIRE_SOON":
                cardTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.black_85));
                cardFront.setAlpha(1.0f);
                break;
            default:
                cardTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_400));
                cardFront.setAlpha(0.3f);
                break;
        }
    }

    /**
     * A missing or empty list shows the placeholder at once. With exactly one image its URL is
     * used whatever its ratio. If that URL is null nothing is loaded, and the content area stays
     * as hideContentArea left it.
     */
    private void bindImage() {
        if (item.getImages() == null || item.getImages().isEmpty()) {
            showContentArea(true);
        } else {
            int size = item.getImages().size();
            if (size == 1) {
                CardImage2 image2 = item.getImages().get(0);

                if (image2.getUrl() != null) {
                    loadImage(image2.getUrl());
                }
            } else if (item.getImages().size() > 1) {
                // pick the image variant that matches the screen density
                String dpiQualifier = Utils.getDensityQualifier(itemView.getContext());
                String ratio;
                // Density bucket to ratio: ldpi, mdpi and hdpi map to "1x", xhdpi to "2x". xxhdpi
                // and any other qualifier, such as xxxhdpi, fall to "3x".
                switch (dpiQualifier) {
                    case "ldpi":
                    case "mdpi":
                    case "hdpi":
                        ratio = "1x";
                        break;
                    case "xhdpi":
                        ratio = "2x";
                        break;
                    case "xxhdpi":
                    default:
                        ratio = "3x";
                        break;
                }
                String url = "";
                // Takes the first image whose ratio matches and whose URL is non-null. If none
                // does, url stays empty and is still passed to loadImage.
                for (CardImage2 image : item.getImages()) {
                    if (ratio.equals(image.getRatio()) && image.getUrl() != null) {
                        url = image.getUrl();
                        break;
                    }
                }
                loadImage(url);
            }
        }
    }

    /**
     * Visibility waits for the load result: success shows the content without the placeholder, and
     * an error shows it with the placeholder over the image.
     */
    private void loadImage(String url) {
        ImageLoader.getPicasso()
                .load(Uri.parse(url))
                .tag(imageTag)
                .into(cardFront, new Callback() {
                    @Override
                    public void onSuccess() {
                        showContentArea(false);
                    }

                    @Override
                    public void onError(Exception e) {
                        showContentArea(true);
                    }
                });
    }

    /**
     * Only ever turns the placeholder on; hideContentArea is what turns it off again.
     */
    private void showContentArea(boolean withPlaceholder) {
        contentContainer.setVisibility(View.VISIBLE);
        if (withPlaceholder) {
            placeholder.setVisibility(View.VISIBLE);
        }
        contentContainer.setOnClickListener(this::onItemClick);
    }

    /**
     * Called before each fresh bind so a recycled holder does not keep the previous card's visible
     * content or placeholder.
     */
    private void hideContentArea() {
        contentContainer.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
    }

    @Override
    protected void performBind(CardFilter data) {
        super.performBind(data);

        // Relies on CardListItem.equals: an equal item skips the status, image and text work and
        // only updates the check mark.
        if (this.item != null && this.item.equals(data.getCardTextAndImage())) {
            setCheckVisible(data.isSelected());
        } else {
            this.item = data.getCardTextAndImage();
            hideContentArea();
            applyStatusColor(item.getStatus());
            bindImage();
            cardTitle.setText(item.getDisplayName());

            // TextUtils.isEmpty treats null as empty, so a null title text also hides the
            // subtitle.
            if (TextUtils.isEmpty(item.getTitleText())) {
                cardSubtitle.setVisibility(View.GONE);
            } else {
                cardSubtitle.setVisibility(View.VISIBLE);
                cardSubtitle.setText(item.getTitleText());
            }
        }
    }

    @Override
    protected void repeatableBind(CardFilter data) {
        super.repeatableBind(data);
        setCheckVisible(data.isSelected());
    }

    @Override
    public void unbind() {
        super.unbind();
        // Stops this holder's pending image loads, so the Picasso callbacks do not change
        // visibility for a card that is no longer bound.
        ImageLoader.getPicasso().cancelTag(imageTag);
    }

    private void onItemClick(View view) {
        // Reports the CardFilter currently bound, as returned by getData.
        clickListener.accept(getData());
    }

    private void setCheckVisible(boolean visible) {
        checkIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
