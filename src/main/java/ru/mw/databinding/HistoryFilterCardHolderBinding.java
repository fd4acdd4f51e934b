/*
 * Gives typed access to history_filter_card_holder, whose LinearLayout root holds two ImageViews,
 * a placeholder view, two TextViews and an inner LinearLayout. The inflate overloads inflate the
 * layout detached, attach it only when asked, and pass it to bind. bind resolves six children by
 * id in a fixed order, nesting each lookup inside the previous one's success. It builds the
 * binding only when all six are present; otherwise it throws with the name of the first id not
 * found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HistoryFilterCardHolderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView cardCheck;

    @NonNull
    public final ImageView cardFront;

    /**
     * Typed as a plain View, so any widget under card_image_simple_placeholder is accepted; the
     * field name differs from that id.
     */
    @NonNull
    public final View cardPlaceholder;

    @NonNull
    public final TextView cardSubtitle;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final LinearLayout contentContainer;

    private HistoryFilterCardHolderBinding(
        @NonNull final LinearLayout root,
        @NonNull final ImageView cardCheck,
        @NonNull final ImageView cardFront,
        @NonNull final View cardPlaceholder,
        @NonNull final TextView cardSubtitle,
        @NonNull final TextView cardTitle,
        @NonNull final LinearLayout contentContainer) {

        this.root = root;
        this.cardCheck = cardCheck;
        this.cardFront = cardFront;
        this.cardPlaceholder = cardPlaceholder;
        this.cardSubtitle = cardSubtitle;
        this.cardTitle = cardTitle;
        this.contentContainer = contentContainer;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HistoryFilterCardHolderBinding bind(@NonNull final View view) {
        // Lookup order is card_check, card_front, card_image_simple_placeholder, card_subtitle,
        // card_title, content_container. For example, if card_front and card_title are both
        // missing, the lookup stops at card_front and the message names it.
        int idx = R.id.card_check;
        final View viewCardCheck = ViewBindings.findChildViewById(view, R.id.card_check);
        if (viewCardCheck != null) {
            final ImageView cardCheck = (ImageView) viewCardCheck;
            idx = R.id.card_front;
            final View viewCardFront = ViewBindings.findChildViewById(view, R.id.card_front);
            if (viewCardFront != null) {
                final ImageView cardFront = (ImageView) viewCardFront;
                idx = R.id.card_image_simple_placeholder;
                final View viewCardPlaceholder = ViewBindings.findChildViewById(view, R.id.card_image_simple_placeholder);
                if (viewCardPlaceholder != null) {
                    // A View cast never fails, unlike the ImageView, TextView and LinearLayout
                    // casts, which throw ClassCastException on a different widget type.
                    final View cardPlaceholder = (View) viewCardPlaceholder;
                    idx = R.id.card_subtitle;
                    final View viewCardSubtitle = ViewBindings.findChildViewById(view, R.id.card_subtitle);
                    if (viewCardSubtitle != null) {
                        final TextView cardSubtitle = (TextView) viewCardSubtitle;
                        idx = R.id.card_title;
                        final View viewCardTitle = ViewBindings.findChildViewById(view, R.id.card_title);
                        if (viewCardTitle != null) {
                            final TextView cardTitle = (TextView) viewCardTitle;
                            idx = R.id.content_container;
                            final View viewContentContainer = ViewBindings.findChildViewById(view, R.id.content_container);
                            if (viewContentContainer != null) {
                                final LinearLayout contentContainer = (LinearLayout) viewContentContainer;
                                // The root itself must be a LinearLayout for this cast to succeed.
                                return new HistoryFilterCardHolderBinding((LinearLayout) view,
                                    cardCheck, cardFront, cardPlaceholder, cardSubtitle, cardTitle,
                                    contentContainer);
                            }
                        }
                    }
                }
            }
        }
        // Any early exit from the nested checks falls through to here, with idx naming the id that
        // was missing.
        final String name = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HistoryFilterCardHolderBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HistoryFilterCardHolderBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root, not the parent, so bind
        // receives the right view.
        final View view = layoutInflater.inflate(R.layout.history_filter_card_holder, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the single-argument inflate passes null with false and
            // never reaches this line.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
