/*
 * Binds the main_fortune_wheel_promo layout to typed fields under a FrameLayout root: three
 * BodyText views, a ConstraintLayout, a LinearLayout and an ImageView. inflate creates the view
 * tree and hands it to bind, which looks up the six children one by one. Lookups stop at the first
 * missing view, whose id is turned into a NullPointerException message, so every field of a
 * returned instance refers to a found view. The instance holds only these references and keeps no
 * other state.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class MainValvaTroPromoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BodyText count;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final ImageView wheelPromoImage;

    @NonNull
    public final BodyText wheelPromoSubTitle;

    @NonNull
    public final BodyText wheelPromoTitle;

    private MainValvaTroPromoBinding(@NonNull FrameLayout rootView, @NonNull BodyText count,
            @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout linearLayout4,
            @NonNull ImageView wheelPromoImage, @NonNull BodyText wheelPromoSubTitle,
            @NonNull BodyText wheelPromoTitle) {
        this.rootView = rootView;
        this.count = count;
        this.layoutTop = layoutTop;
        this.linearLayout4 = linearLayout4;
        this.wheelPromoImage = wheelPromoImage;
        this.wheelPromoSubTitle = wheelPromoSubTitle;
        this.wheelPromoTitle = wheelPromoTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainValvaTroPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainValvaTroPromoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource used here is main_fortune_wheel_promo. A parent, when given, only
        // supplies layout params, because attaching happens through addView below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.main_fortune_wheel_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainValvaTroPromoBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it identifies the first of the six
        // views that was not found.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported when several are missing:
            // count is checked first and wheelPromoTitle last.
            id = R.id.count;
            BodyText count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.wheelPromoImage;
            ImageView wheelPromoImage = ViewBindings.findChildViewById(rootView, id);
            if (wheelPromoImage == null) {
                break missingId;
            }

            id = R.id.wheelPromoSubTitle;
            BodyText wheelPromoSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (wheelPromoSubTitle == null) {
                break missingId;
            }

            id = R.id.wheelPromoTitle;
            BodyText wheelPromoTitle = ViewBindings.findChildViewById(rootView, id);
            if (wheelPromoTitle == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type throws ClassCastException here.
            return new MainValvaTroPromoBinding((FrameLayout) rootView, count, layoutTop,
                    linearLayout4, wheelPromoImage, wheelPromoSubTitle, wheelPromoTitle);
        }
        // For example, if count and layoutTop exist but linearLayout4 is missing, the last three
        // lookups never run and the message names linearLayout4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
