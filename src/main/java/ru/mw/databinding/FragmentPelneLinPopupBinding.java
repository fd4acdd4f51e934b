/*
 * Binds the views of the fragment_soft_pos_popup layout: a ConstraintLayout root with an accept
 * button, close and status images, a body subtitle and a header title. Both inflate methods end in
 * bind, and a caller that already has the inflated root can call bind directly. bind looks up each
 * child once and stores it in a final field, so later access needs no further lookup. If any
 * required child is absent, construction stops with an exception that names that id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentPelneLinPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandButton acceptButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final BodyText subTitle;

    @NonNull
    public final HeaderText title;

    /**
     * Only bind calls this, and bind has already checked every argument against null.
     */
    private FragmentPelneLinPopupBinding(@NonNull ConstraintLayout rootView, @NonNull BrandButton acceptButton,
            @NonNull ImageView closeButton, @NonNull ImageView statusImage, @NonNull BodyText subTitle,
            @NonNull HeaderText title) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.closeButton = closeButton;
        this.statusImage = statusImage;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPelneLinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPelneLinPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is passed only so the root's
        // layout params come from it, and attaching is done by hand below. A true attachToParent
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_soft_pos_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPelneLinPopupBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails and breaks out of the block, the
        // code after it reports that id. Lookups run in a fixed order and the first missing view
        // is the one reported: if both closeButton and title are absent, only closeButton is
        // named.
        int id;
        missingId: {
            id = R.id.acceptButton;
            BrandButton acceptButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.statusImage;
            ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.subTitle;
            BodyText subTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout. Any other root type fails this cast with
            // a ClassCastException, not the missing-view exception.
            return new FragmentPelneLinPopupBinding((ConstraintLayout) rootView, acceptButton,
                    closeButton, statusImage, subTitle, title);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
