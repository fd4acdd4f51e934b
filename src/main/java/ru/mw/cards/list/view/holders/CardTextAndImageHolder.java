/*
 * Binds one card in the card list. It sets title and optional subtitle, colours by status, a
 * delivery or production label, a corner badge, and a card image loaded with Picasso. performBind
 * stores the item in currentItem, which loadImage and the click handler read later, so it is
 * assigned before they run. A placeholder stays visible until Picasso reports success. Each
 * request carries a per-holder tag so unbind can cancel whatever is still pending.
 */
package ru.mw.cards.list.view.holders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;

import ru.mw.R;
import ru.mw.cards.list.api.dto.CardImage2;
import ru.mw.cards.list.presenter.item.CardListItem;
import ru.mw.utils.ImageLoader;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public class CardTextAndImageHolder extends ViewHolder<CardListItem> {

    private ImageView frontImage;
    private ImageView blobImage;
    private FrameLayout blobContainer;

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout contentContainer;
    private ReflectionPlaceholderFrameLayout placeholderContainer;
    private TextView deliveryLabel;

    private ValueCallback<CardListItem> listener;
    
    /**
     * Last bound item, read by loadImage and onItemClick; it is null before the first bind.
     */
    private CardListItem currentItem;
    
    /**
     * One tag object per holder, created in the constructor, that groups this holder's image
     * requests so unbind can cancel them together.
     */
    private Object imageRequestTag;

    public CardTextAndImageHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<CardListItem> onCardClick) {
        super(itemView, parent);

        frontImage = (ImageView) itemView.findViewById(R.id.card_front);
        blobImage = (ImageView) itemView.findViewById(R.id.card_front_right_top_blob);
        blobContainer = (FrameLayout) itemView.findViewById(R.id.card_front_right_top_blob_container);
        titleView = (TextView) itemView.findViewById(R.id.card_title);
        titleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        subtitleView = (TextView) itemView.findViewById(R.id.card_subtitle);
        subtitleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
        placeholderContainer = (ReflectionPlaceholderFrameLayout) itemView.findViewById(R.id.placeholder_container);
        deliveryLabel = (TextView) itemView.findViewById(R.id.card_in_delivery_label);
        deliveryLabel.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));

        this.listener = onCardClick;
        imageRequestTag = new Object();
    }

    /**
     * Only ACTIVE, SENDED and STATUS_EXPIRE_SOON get the dark title and a fully opaque image;
     * every other status greys the title and dims the image to 30% alpha. Both branches set every
     * property because holders are reused. A switch on a String dereferences it, so status must
     * not be null.
     */
    private void applyStatusColors(String status) {
        switch (status) {
            case "ACTIVE":
            case "SENDED":
            case "STATUS_EXPIRE_SOON":
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.black_85));
                subtitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_400));
                frontImage.setAlpha(1f);
                break;
            default:
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_400));
                subtitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.grey_400));
                frontImage.setAlpha(0.3f);
                break;
        }
    }

    private void loadImage() {
        setPlaceholderVisible(true);
        // With exactly one image, its URL is used whatever its ratio. With no images neither
        // branch runs, nothing loads and the placeholder stays visible.
        if (currentItem.getImages().size() == 1) {
            String imageUrl = currentItem.getImages().get(0).getUrl();
            if (imageUrl != null)
                loadImageUrl(imageUrl);

        } else if (currentItem.getImages().size() > 1) {
            // Pick the image variant that matches the screen density
            String density = Utils.getDensityQualifier(itemView.getContext());
            String ratio = "3x";
            // Maps the density qualifier to a ratio: ldpi, mdpi and hdpi give 1x, xhdpi gives 2x,
            // and xxhdpi or any other qualifier falls back to 3x. For example, an xhdpi screen
            // looks for the image whose ratio is 2x.
            switch (density) {
                case "mdpi":
                case "ldpi":
                    ratio = "1x";
                    break;
                case "hdpi":
                    ratio = "1x";
                    break;
                case "xhdpi":
                    ratio = "2x";
                    break;
                case "xxhdpi":
                default:
                    ratio = "3x";
            }
            String imageUrl = "";
            // Takes the first image with the chosen ratio and a non-null URL. If none matches,
            // imageUrl keeps its initial value and is still passed to loadImageUrl.
            for (CardImage2 image : currentItem.getImages()) {
                if (ratio.equals(image.getRatio())) {
                    if (image.getUrl() != null) {
                        imageUrl = image.getUrl();
                        break;
                    }
                }
            }

            loadImageUrl(imageUrl);
        }
    }

    private void updateBlob(CardListItem item) {
        // findViewById returns null when the layout lacks the badge view, and in that case the
        // badge logic is skipped entirely.
        if (blobImage != null) {
            // The badge is shown only when defaultBrabeNor() is true. It is dimmed to 30% for
            // BLOCKED cards.
            if (item.getCard().getQvx().defaultBrabeNor()) {
                blobImage.setImageDrawable(ContextCompat.getDrawable(blobImage.getContext(), R.drawable.ic_call_phone_handset));
                blobContainer.setVisibility(View.VISIBLE);
                if ("BLOCKED".equals(item.getStatus()))
                    blobImage.setAlpha(0.3f);
                else
                    blobImage.setAlpha(1f);
            }
            else {
                blobContainer.setVisibility(View.GONE);
            }
        }
    }

    private void updateDeliveryLabel(CardListItem item) {
        // The label appears only for status SENDED. The status code then picks the production text
        // and background for SENDED_TO_BANK, or the delivery ones otherwise.
        if ("SENDED".equals(item.getStatus())) {
            if ("SENDED_TO_BANK".equals(item.getStatusCode())) {
                deliveryLabel.setText(R.string.card_in_production_label);
                deliveryLabel.setBackgroundResource(R.drawable.shape_card_list_production_label);
            } else {
                deliveryLabel.setText(R.string.card_in_delivery_label);
                deliveryLabel.setBackgroundResource(R.drawable.shape_card_list_delivery_label);
            }
            deliveryLabel.setVisibility(View.VISIBLE);
        } else {
            deliveryLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Loads into frontImage with this holder's tag. On success the placeholder is hidden; onError
     * does nothing, so a failed load leaves the placeholder showing.
     */
    private void loadImageUrl(String imageUrl) {
        ImageLoader.getPicasso()
                .load(Uri.parse(imageUrl))
                .tag(imageRequestTag)
                .into(frontImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        CardTextAndImageHolder.this.setPlaceholderVisible(false);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    protected void performBind(CardListItem item) {
        super.performBind(item);

        // Must be assigned before loadImage runs, because loadImage reads the images from
        // currentItem.
        this.currentItem = item;

        applyStatusColors(item.getStatus());
        loadImage();
        // The content description joins the display name and, when present, the title text with
        // one space. For example, display name Card and title text 1234 give Card 1234, while the
        // two views show them separately.
        String description = item.getDisplayName();
        titleView.setText(item.getDisplayName());
        if (TextUtils.isEmpty(item.getTitleText())) {
            subtitleView.setVisibility(View.GONE);
        } else {
            description += " "+item.getTitleText();
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.getTitleText());
        }

        contentContainer.setContentDescription(description);
        updateDeliveryLabel(item);

        contentContainer.setOnClickListener(this::onItemClick);
        updateBlob(item);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Cancels every pending Picasso request carrying this holder's tag, so a load started for
        // the previous item does not complete into frontImage after unbind.
        ImageLoader.getPicasso()
                .cancelTag(imageRequestTag);
    }

    /**
     * Forwards currentItem rather than a captured item, so a tap refers to the most recent bind;
     * the view argument is unused.
     */
    private void onItemClick(View v) {
        listener.accept(currentItem);
    }

    private void setPlaceholderVisible(boolean visible) {
        placeholderContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
