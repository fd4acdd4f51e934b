/*
 * Wraps the fragment_sbp_c2b_subscription_final layout in a holder of typed references: a
 * RelativeLayout root also exposed as container, action and close buttons, a status image, a logo,
 * and header and body text. bind looks up the six children by ID in a fixed order and fails on the
 * first absent one; the inflate overloads only create the view and call bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentSbpC2bSubscriptionFinalBinding implements ViewBinding {
    @NonNull
    public final BrandButton actionButton;
    @NonNull
    public final SimpleButton closeButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BodyText subtitle;
    @NonNull
    public final HeaderText title;
    @NonNull
    public final ImageView logo;

    /**
     * The root and container parameters both receive the same RelativeLayout from bind.
     */
    private FragmentSbpC2bSubscriptionFinalBinding(@NonNull RelativeLayout relativeLayout, @NonNull BrandButton brandButton, @NonNull SimpleButton simpleButton, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView, @NonNull BodyText bodyText, @NonNull HeaderText headerText, @NonNull ImageView imageView2) {
        this.rootView = relativeLayout;
        this.actionButton = brandButton;
        this.closeButton = simpleButton;
        this.container = relativeLayout2;
        this.statusImage = imageView;
        this.subtitle = bodyText;
        this.title = headerText;
        this.logo = imageView2;
    }

    @NonNull
    public static FragmentSbpC2bSubscriptionFinalBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in i, which the closing throw turns into a resource name
        // for the first view not found.
        int i = R.id.sbpC2bSubscriptionFinalActionButton;
        BrandButton brandButton = (BrandButton) ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionFinalActionButton);
        if (brandButton != null) {
            i = R.id.sbpC2bSubscriptionFinalClose;
            SimpleButton simpleButton = (SimpleButton) ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionFinalClose);
            if (simpleButton != null) {
                // The root is cast here, between the close-button and status-image lookups; a
                // non-RelativeLayout root throws ClassCastException at this point, not the
                // NullPointerException below.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = R.id.sbpC2bSubscriptionFinalImgStatus;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionFinalImgStatus);
                if (imageView != null) {
                    i = R.id.sbpC2bSubscriptionFinalSubtitle;
                    BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionFinalSubtitle);
                    if (bodyText != null) {
                        i = R.id.sbpC2bSubscriptionFinalTitle;
                        HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionFinalTitle);
                        if (headerText != null) {
                            i = R.id.sbpLogo;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.sbpLogo);
                            if (imageView2 != null) {
                                // All six children were found; the root fills both the rootView
                                // and container slots.
                                return new FragmentSbpC2bSubscriptionFinalBinding(relativeLayout, brandButton, simpleButton, relativeLayout, imageView, bodyText, headerText, imageView2);
                            }
                        }
                    }
                }
            }
        }
        // Example: when sbpC2bSubscriptionFinalTitle is absent, the four lookups before it pass, i
        // holds R.id.sbpC2bSubscriptionFinalTitle, and the exception message includes its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentSbpC2bSubscriptionFinalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout params from the XML are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSbpC2bSubscriptionFinalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // inflate does not attach, so it returns the new root rather than the parent; a true z
        // then adds it and requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_sbp_c2b_subscription_final, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // h1.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
