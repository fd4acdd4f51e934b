/*
 * Shows a linked card as a payment-system logo plus a text line, with a delete button that hands
 * the bound item to a callback. On each bind the placeholder is shown first; bindCardImage then
 * resolves the logo from the item's button text and switches back to the content view. After that,
 * accessibility descriptions for the row and its delete button are set from the item's title. The
 * card type constants and the CardTypeDef annotation list the button-text values that have a
 * dedicated logo.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.LinkedCardItem;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public class LinkedCardTextAndImageHolder extends ViewHolder<LinkedCardItem> {



    private LinkedCardItem item;
    /**
     * Called with the bound item when the delete button is tapped.
     */
    private ValueCallback<LinkedCardItem> listener;
    private TextView cardTitle;
    private ImageView cardImage;

    private FrameLayout deleteButton;
    private LinearLayout contentContainer;
    private ReflectionPlaceholderFrameLayout placeholderContainer;
    private Object lock;
    /**
     * Values matched against the upper-cased button text; anything outside this set gets the
     * undefined logo.
     */
    public static final String CARD_TYPE_VISA = "VISA";
    public static final String CARD_TYPE_MASTERCARD = "MASTERCARD";
    public static final String CARD_TYPE_MAESTRO_UK_DOMESTIC = "MAESTRO_UK_DOMESTIC";
    public static final String CARD_TYPE_MAESTRO_INTERNATIONAL = "MAESTRO_INTERNATIONAL";
    public static final String CARD_TYPE_MIR = "MIR";
    public static final String CARD_TYPE_UNDEFINED = "UNDEFINED";


    public LinkedCardTextAndImageHolder(View itemView, ViewGroup parent, ValueCallback<LinkedCardItem> listener) {
        super(itemView, parent);
        cardImage = (ImageView) itemView.findViewById(R.id.card_image_item);
        cardTitle = (TextView) itemView.findViewById(R.id.card_title);
        // Set once here rather than on each bind, because the same TextView is reused for every
        // item bound to this holder.
        cardTitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
        placeholderContainer = (ReflectionPlaceholderFrameLayout) itemView.findViewById(R.id.placeholder_container);
        this.listener = listener;
        deleteButton = (FrameLayout) itemView.findViewById(R.id.delete_linked_card_click);
        lock = new Object();
    }

    private void bindCardImage() {
        // Upper-casing makes the match case-insensitive, so "visa" and "Visa" both resolve to
        // CARD_TYPE_VISA. This requires a non-null button text.
        @CardTypeDef String cardTypeFormated = item.getButtonText().toUpperCase();
        @DrawableRes int resImage;
        switch (cardTypeFormated) {
            case CARD_TYPE_VISA:
                resImage = R.drawable.visa;
                break;
            case CARD_TYPE_MASTERCARD:
                resImage = R.drawable.mastercard;
                break;
            // Both Maestro variants share the same logo.
            case CARD_TYPE_MAESTRO_UK_DOMESTIC:
                resImage = R.drawable.maestro;
                break;
            case CARD_TYPE_MAESTRO_INTERNATIONAL:
                resImage = R.drawable.maestro;
                break;
            case CARD_TYPE_MIR:
                resImage = R.drawable.mir;
                break;
            // CARD_TYPE_UNDEFINED and the default branch give the same result, so unrecognised
            // text such as "AMEX" also shows the undefined logo.
            case CARD_TYPE_UNDEFINED:
                resImage = R.drawable.undefined;
                break;
            default:
                resImage = R.drawable.undefined;
                break;

        }

            cardImage.setImageResource(resImage);
            // Content becomes visible again as soon as the logo is set, which ends the placeholder
            // state that performBind started.
            showContent();
    }

    private void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        // The click listener is attached here, so the delete button only responds once content has
        // been shown.
        deleteButton.setOnClickListener(this::onDeleteClick);
        placeholderContainer.setVisibility(View.GONE);

    }

    private void showPlaceholder() {
        placeholderContainer.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    protected void performBind(LinkedCardItem item) {
        super.performBind(item);
        this.item = item;
        // Placeholder first, then content, so the two containers are never visible together after
        // bindCardImage has run.
        showPlaceholder();
        bindCardImage();
        // Both descriptions are built as maps keyed by a label and read the item's title, while
        // the visible text below shows the item's status.
        AccessibilityDescription.setDescriptionJson(itemView, new HashMap<String, Object>() {{
            put("Linked Card", item.getTitle());
        }});
        AccessibilityDescription.setDescriptionJson(deleteButton, new HashMap<String, Object>() {{
            put("Delete Linked Card", item.getTitle());
        }});
        cardTitle.setText(item.getStatus());
    }

    private void onDeleteClick(View view) {
        listener.accept(item);
    }

    /**
     * Source-only annotation that lets lint check values against the listed card-type strings; it
     * has no effect at runtime.
     */
    @StringDef({CARD_TYPE_VISA, CARD_TYPE_MASTERCARD, CARD_TYPE_MAESTRO_UK_DOMESTIC, CARD_TYPE_MAESTRO_INTERNATIONAL, CARD_TYPE_MIR, CARD_TYPE_UNDEFINED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardTypeDef {
    }


}
