/*
 * Gives typed access to a card-details title row under a LinearLayout root: a text title, an image
 * and a clickable frame. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing root to bind; both paths end in bind. bind looks up clickable_area, title and
 * title_holder_image in that order and throws on the first one that is absent, so every public
 * field of a built instance is non-null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * A {@link ViewBinding} implementation for {@code R.layout.title_bold_holder_with_image_card_details}.
 */
public final class TitleBoldHolderWithImageCardDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot; because bind casts to LinearLayout, any other root element type makes
     * binding fail with ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Found by R.id.clickable_area; a child with that id of another type makes the cast in bind
     * throw ClassCastException.
     */
    @NonNull
    public final FrameLayout clickableArea;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView titleHolderImage;

    /**
     * Only bind calls this, after every child lookup has succeeded.
     */
    private TitleBoldHolderWithImageCardDetailsBinding(@NonNull LinearLayout root,
            @NonNull FrameLayout clickableArea, @NonNull TextView title,
            @NonNull ImageView titleHolderImage) {
        this.root = root;
        this.clickableArea = clickableArea;
        this.title = title;
        this.titleHolderImage = titleHolderImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater}.
     */
    @NonNull
    public static TitleBoldHolderWithImageCardDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy from the specified {@link LayoutInflater} and optionally
     * attaches it to the given {@link ViewGroup}.
     */
    @NonNull
    public static TitleBoldHolderWithImageCardDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout params here; attaching happens after
        // inflation, and attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.title_bold_holder_with_image_card_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root into a new {@link TitleBoldHolderWithImageCardDetailsBinding} instance.
     */
    @NonNull
    public static TitleBoldHolderWithImageCardDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.clickable_area;
            FrameLayout clickableArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (clickableArea == null) {
                break missingId;
            }

            // id is reassigned before each lookup so that after a break it names the view that was
            // missing, e.g. R.id.title when clickable_area was found but title was not.
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_holder_image;
            ImageView titleHolderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (titleHolderImage == null) {
                break missingId;
            }

            return new TitleBoldHolderWithImageCardDetailsBinding((LinearLayout) rootView,
                    clickableArea, title, titleHolderImage);
        }
        // Turns the missing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
