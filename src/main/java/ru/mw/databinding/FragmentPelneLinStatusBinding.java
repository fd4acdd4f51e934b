/*
 * Binds the views of the fragment_soft_pos_status layout: a ConstraintLayout root with a brand
 * button, a close image, a ClockLoadingView, a status image, a body subtitle and a header title.
 * Either inflate method inflates the layout without attaching, attaches by hand if asked, and
 * passes the root to bind. bind finds each of the six children once and stores it in a final
 * field. A missing child aborts binding with an exception naming its id.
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
import ru.mw.widget.loader.ClockLoadingView;

public final class FragmentPelneLinStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandButton button;

    @NonNull
    public final ImageView closeButton;

    /**
     * The cast in bind requires the view with this id to be a ClockLoadingView. A plain view under
     * that id fails with a ClassCastException.
     */
    @NonNull
    public final ClockLoadingView statusClock;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final BodyText subTitle;

    @NonNull
    public final HeaderText title;

    private FragmentPelneLinStatusBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandButton button, @NonNull ImageView closeButton,
            @NonNull ClockLoadingView statusClock, @NonNull ImageView statusImage,
            @NonNull BodyText subTitle, @NonNull HeaderText title) {
        this.rootView = rootView;
        this.button = button;
        this.closeButton = closeButton;
        this.statusClock = statusClock;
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
    public static FragmentPelneLinStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPelneLinStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. The parent, if given, supplies layout
        // params, and the addView below does the attaching. attachToParent set to true with a null
        // parent is not supported.
        View root = inflater.inflate(R.layout.fragment_soft_pos_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPelneLinStatusBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a lookup fails the break leaves it holding the
        // failing id for the message after the block.
        int id;
        missingId: {
            // The order is fixed: button, closeButton, statusClock, statusImage, subTitle, title.
            // The first missing view ends the search, so if both button and title are absent, only
            // button is reported.
            id = R.id.button;
            BrandButton button = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.statusClock;
            ClockLoadingView statusClock = (ClockLoadingView) ViewBindings.findChildViewById(rootView, id);
            if (statusClock == null) {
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

            // The root must be a ConstraintLayout. Another root type fails this cast with a
            // ClassCastException.
            return new FragmentPelneLinStatusBinding((ConstraintLayout) rootView, button, closeButton,
                    statusClock, statusImage, subTitle, title);
        }
        // Runs only after a break out of the labelled block. It turns the numeric id into its
        // resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
