/*
 * Maps the fragment_sbp_c2b_result layout to a holder of typed view references: action and close
 * buttons, a static status image alongside a ClockLoadingView, a receipt area built from a
 * RelativeLayout, FrameLayout, image and text, a logo, and a title and subtitle. bind resolves
 * each child by ID in a set order and throws on the first one missing; both inflate overloads
 * create the view and call bind. The root RelativeLayout doubles as the container field, so the
 * holder exposes it twice.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.loader.ClockLoadingView;

public final class FragmentSbpC2bResultBinding implements ViewBinding {
    @NonNull
    public final BrandButton actionButton;
    @NonNull
    public final SimpleButton closeButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final ClockLoadingView statusAnimation;
    @NonNull
    public final RelativeLayout receiptButton;
    @NonNull
    public final FrameLayout receiptButtonField;
    @NonNull
    public final ImageView receiptImage;
    @NonNull
    public final BodyText receiptText;
    @NonNull
    public final ImageView logo;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BodyText subtitle;
    @NonNull
    public final HeaderText title;

    /**
     * The fourth argument is the container; bind passes the root there as well, so container and
     * rootView end up as the same object.
     */
    private FragmentSbpC2bResultBinding(@NonNull RelativeLayout relativeLayout, @NonNull BrandButton brandButton, @NonNull SimpleButton simpleButton, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView, @NonNull ClockLoadingView clockLoadingView, @NonNull RelativeLayout relativeLayout3, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView2, @NonNull BodyText bodyText, @NonNull ImageView imageView3, @NonNull BodyText bodyText2, @NonNull HeaderText headerText) {
        this.rootView = relativeLayout;
        this.actionButton = brandButton;
        this.closeButton = simpleButton;
        this.container = relativeLayout2;
        this.statusImage = imageView;
        this.statusAnimation = clockLoadingView;
        this.receiptButton = relativeLayout3;
        this.receiptButtonField = frameLayout;
        this.receiptImage = imageView2;
        this.receiptText = bodyText;
        this.logo = imageView3;
        this.subtitle = bodyText2;
        this.title = headerText;
    }

    @NonNull
    public static FragmentSbpC2bResultBinding bind(@NonNull View view) {
        // i tracks the ID being searched, so the shared throw at the end names the first missing
        // view.
        int i = R.id.actionButton;
        BrandButton brandButton = (BrandButton) ViewBindings.findChildViewById(view, R.id.actionButton);
        if (brandButton != null) {
            i = R.id.close;
            SimpleButton simpleButton = (SimpleButton) ViewBindings.findChildViewById(view, R.id.close);
            if (simpleButton != null) {
                // The root is cast mid-sequence, after the close button is found; a root that is
                // not a RelativeLayout throws ClassCastException here, before the remaining nine
                // lookups run.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = R.id.imgStatus;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgStatus);
                if (imageView != null) {
                    i = R.id.imgStatusAnimated;
                    // Both imgStatus and imgStatusAnimated are required, so the layout must
                    // contain the static and the animated status views at once.
                    ClockLoadingView clockLoadingView = (ClockLoadingView) ViewBindings.findChildViewById(view, R.id.imgStatusAnimated);
                    if (clockLoadingView != null) {
                        i = R.id.receipt_button;
                        // All four receipt lookups must succeed; a layout without this receipt
                        // area cannot be bound by this class.
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.receipt_button);
                        if (relativeLayout2 != null) {
                            i = R.id.receipt_button_field;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.receipt_button_field);
                            if (frameLayout != null) {
                                i = R.id.receipt_img;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.receipt_img);
                                if (imageView2 != null) {
                                    i = R.id.receipt_text;
                                    BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, R.id.receipt_text);
                                    if (bodyText != null) {
                                        i = R.id.sbpLogo;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.sbpLogo);
                                        if (imageView3 != null) {
                                            i = R.id.subtitle;
                                            BodyText bodyText2 = (BodyText) ViewBindings.findChildViewById(view, R.id.subtitle);
                                            if (bodyText2 != null) {
                                                i = R.id.title;
                                                HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, R.id.title);
                                                if (headerText != null) {
                                                    // Eleven child lookups have passed by now;
                                                    // relativeLayout is passed twice, once as root and
                                                    // once as container.
                                                    return new FragmentSbpC2bResultBinding(relativeLayout, brandButton, simpleButton, relativeLayout, imageView, clockLoadingView, relativeLayout2, frameLayout, imageView2, bodyText, imageView3, bodyText2, headerText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if receipt_img is missing, the six lookups before it succeed and i stays at
        // R.id.receipt_img, so the message ends with that ID's resource name. A failed root cast
        // never reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentSbpC2bResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSbpC2bResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attachment is left to the branch below so the inflated root, not the parent, is what
        // bind receives; z set to true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_sbp_c2b_result, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // h1.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // This is the same RelativeLayout that the container field holds.
        return this.rootView;
    }
}
