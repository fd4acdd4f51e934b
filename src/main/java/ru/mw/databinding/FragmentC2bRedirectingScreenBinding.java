/*
 * Turns the fragment_c2b_redirecting_screen layout into a holder of typed references: a
 * RelativeLayout root, a separate RelativeLayout container, brand and simple buttons, two images,
 * a LinearLayout, and body and header text. bind finds every child by ID in a fixed order and
 * fails on the first one absent; the inflate overloads create the view and then run bind. The
 * holder stores only these references and exposes the root through getRoot.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class FragmentC2bRedirectingScreenBinding implements ViewBinding {
    @NonNull
    public final BrandButton actionButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final SimpleButton closeButton;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout redirectingLayout;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BodyText subtitle;
    @NonNull
    public final HeaderText title;
    @NonNull
    public final ImageView logo;

    /**
     * Arguments arrive in bind's lookup order, not in field declaration order; the root comes
     * first and each one is stored in its named field.
     */
    private FragmentC2bRedirectingScreenBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull BrandButton brandButton, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull SimpleButton simpleButton, @NonNull BodyText bodyText, @NonNull HeaderText headerText, @NonNull ImageView imageView2) {
        this.rootView = relativeLayout;
        this.container = relativeLayout2;
        this.actionButton = brandButton;
        this.image = imageView;
        this.redirectingLayout = linearLayout;
        this.closeButton = simpleButton;
        this.subtitle = bodyText;
        this.title = headerText;
        this.logo = imageView2;
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the single throw below can name whichever view
        // was missing first.
        int i = R.id.container_c2b_redirecting_screen;
        // Unlike the result screens, container here is a child found by ID rather than the root
        // itself.
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.container_c2b_redirecting_screen);
        if (relativeLayout != null) {
            i = R.id.redirectingActionButton;
            BrandButton brandButton = (BrandButton) ViewBindings.findChildViewById(view, R.id.redirectingActionButton);
            if (brandButton != null) {
                i = R.id.redirectingImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.redirectingImage);
                if (imageView != null) {
                    i = R.id.redirectingLayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.redirectingLayout);
                    if (linearLayout != null) {
                        i = R.id.redirectingСloseButton;
                        SimpleButton simpleButton = (SimpleButton) ViewBindings.findChildViewById(view, R.id.redirectingСloseButton);
                        if (simpleButton != null) {
                            i = R.id.redirectingSubtitle;
                            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(view, R.id.redirectingSubtitle);
                            if (bodyText != null) {
                                i = R.id.redirectingTitle;
                                HeaderText headerText = (HeaderText) ViewBindings.findChildViewById(view, R.id.redirectingTitle);
                                if (headerText != null) {
                                    i = R.id.sbpLogo;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.sbpLogo);
                                    if (imageView2 != null) {
                                        // The root cast happens only after all eight children are
                                        // found; a root that is not a RelativeLayout then throws
                                        // ClassCastException.
                                        return new FragmentC2bRedirectingScreenBinding((RelativeLayout) view, relativeLayout, brandButton, imageView, linearLayout, simpleButton, bodyText, headerText, imageView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if redirectingSubtitle is absent, the
        // five earlier lookups succeed, i is left at R.id.redirectingSubtitle, and the message
        // carries that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only informs layout params here; the view is added manually when z is true,
        // which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_c2b_redirecting_screen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // h1.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout root that bind received, not the container child.
        return this.rootView;
    }
}
