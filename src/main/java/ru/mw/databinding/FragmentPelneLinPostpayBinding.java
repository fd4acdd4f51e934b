/*
 * Binds the views of the fragment_soft_pos_postpay layout: a ConstraintLayout root with a close
 * image, a main button and an open-payment button, a card with a QR icon, a ClockLoadingView, a
 * status image, a subtitle and a title. The two inflate methods inflate the layout and hand the
 * root to bind. bind resolves all nine children once and keeps them in final fields. If a child is
 * missing, nothing is built and an exception names the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.loader.ClockLoadingView;

public final class FragmentPelneLinPostpayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final SimpleButton mainButton;

    @NonNull
    public final BrandButton openPaymentButton;

    @NonNull
    public final CardView qrButton;

    @NonNull
    public final ImageView qrIcon;

    /**
     * The layout view with this id must be a ClockLoadingView or a subclass, because bind casts
     * it. Any other type fails with a ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final ClockLoadingView statusClock;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final BodyText subTitle;

    @NonNull
    public final HeaderText title;

    /**
     * Only bind calls this, after every child has passed its null check, so no field is ever null.
     */
    private FragmentPelneLinPostpayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull SimpleButton mainButton,
            @NonNull BrandButton openPaymentButton, @NonNull CardView qrButton,
            @NonNull ImageView qrIcon, @NonNull ClockLoadingView statusClock,
            @NonNull ImageView statusImage, @NonNull BodyText subTitle, @NonNull HeaderText title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.mainButton = mainButton;
        this.openPaymentButton = openPaymentButton;
        this.qrButton = qrButton;
        this.qrIcon = qrIcon;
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
    public static FragmentPelneLinPostpayBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent and no attaching, so the root has no container-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPelneLinPostpayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is passed false, so it never attaches. When attachToParent is true, the
        // root is added by hand instead, which requires a non-null parent. Either way, bind
        // receives the inflated root itself, not the parent.
        View root = inflater.inflate(R.layout.fragment_soft_pos_postpay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPelneLinPostpayBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. When a view is missing, the break leaves the labelled
        // block with id still holding that view's id, and the message is built from it after the
        // block.
        int id;
        missingId: {
            // The nine lookups run in this order and stop at the first gap. For example, if qrIcon
            // and title are both absent, the exception names only qrIcon, and the views found
            // before it are discarded.
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.mainButton;
            SimpleButton mainButton = (SimpleButton) ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.openPaymentButton;
            BrandButton openPaymentButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (openPaymentButton == null) {
                break missingId;
            }

            id = R.id.qrButton;
            CardView qrButton = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (qrButton == null) {
                break missingId;
            }

            id = R.id.qrIcon;
            ImageView qrIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrIcon == null) {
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

            // The cast assumes the layout root is a ConstraintLayout. A different root type fails
            // here with a ClassCastException.
            return new FragmentPelneLinPostpayBinding((ConstraintLayout) rootView, closeButton,
                    mainButton, openPaymentButton, qrButton, qrIcon, statusClock, statusImage,
                    subTitle, title);
        }
        // getResourceName converts the numeric id into its resource name, so the message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
