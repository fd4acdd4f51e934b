/*
 * Binds the fragment_c2b_redirecting_screen layout. inflate creates the view tree detached. bind
 * then looks up eight children by ID in a fixed order, casts each to its widget type and stores it
 * in a public final field. The root itself must be a RelativeLayout. The first ID that cannot be
 * found ends the lookups, and its resource name is put into a NullPointerException, so a partly
 * filled binding is never returned.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sbp.R2;

public final class FragmentC2bRedirectingScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Unlike rootLayout, this is the child found under the ID container_c2b_redirecting_screen,
     * not the root view itself.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final BrandButton redirectingActionButton;

    @NonNull
    public final ImageView redirectingImage;

    @NonNull
    public final LinearLayout redirectingLayout;

    /**
     * Looked up under the ID redirectingСloseButton.
     */
    @NonNull
    public final SimpleButton redirectingCloseButton;

    @NonNull
    public final BodyText redirectingSubtitle;

    @NonNull
    public final HeaderText redirectingTitle;

    @NonNull
    public final ImageView sbpLogo;

    /**
     * Receives the views in the order bind finds them; rootView is kept only as the value getRoot
     * returns.
     */
    private FragmentC2bRedirectingScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
                                                @NonNull BrandButton redirectingActionButton, @NonNull ImageView redirectingImage,
                                                @NonNull LinearLayout redirectingLayout, @NonNull SimpleButton redirectingCloseButton,
                                                @NonNull BodyText redirectingSubtitle, @NonNull HeaderText redirectingTitle,
                                                @NonNull ImageView sbpLogo) {
        this.rootLayout = rootView;
        this.layout = layout;
        this.redirectingActionButton = redirectingActionButton;
        this.redirectingImage = redirectingImage;
        this.redirectingLayout = redirectingLayout;
        this.redirectingCloseButton = redirectingCloseButton;
        this.redirectingSubtitle = redirectingSubtitle;
        this.redirectingTitle = redirectingTitle;
        this.sbpLogo = sbpLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only supplies layout parameters; the flag below decides
        // whether to attach.
        View root = inflater.inflate(R2.layout.fragment_c2b_redirecting_screen, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentC2bRedirectingScreenBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was absent.
        int id;
        // Any break out of this labeled block skips the return and falls through to the error path
        // after it, which keeps the eight checks flat instead of nested.
        missingId:
        {
            id = R2.id.container_c2b_redirecting_screen;
            // findChildViewById searches only below the root. A null result means no view with
            // this ID exists there. A view with the ID but of another type instead fails with
            // ClassCastException at the assignment.
            RelativeLayout container_c2b_redirecting_screen = ViewBindings.findChildViewById(rootView, id);
            if (container_c2b_redirecting_screen == null) {
                break missingId;
            }

            id = R2.id.redirectingActionButton;
            BrandButton redirectingActionButton = ViewBindings.findChildViewById(rootView, id);
            if (redirectingActionButton == null) {
                break missingId;
            }

            id = R2.id.redirectingImage;
            ImageView redirectingImage = ViewBindings.findChildViewById(rootView, id);
            if (redirectingImage == null) {
                break missingId;
            }

            id = R2.id.redirectingLayout;
            LinearLayout redirectingLayout = ViewBindings.findChildViewById(rootView, id);
            if (redirectingLayout == null) {
                break missingId;
            }

            id = R2.id.redirectingСloseButton;
            SimpleButton redirectingСloseButton = ViewBindings.findChildViewById(rootView, id);
            if (redirectingСloseButton == null) {
                break missingId;
            }

            id = R2.id.redirectingSubtitle;
            BodyText redirectingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (redirectingSubtitle == null) {
                break missingId;
            }

            id = R2.id.redirectingTitle;
            HeaderText redirectingTitle = ViewBindings.findChildViewById(rootView, id);
            if (redirectingTitle == null) {
                break missingId;
            }

            id = R2.id.sbpLogo;
            ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogo == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a RelativeLayout.
            return new FragmentC2bRedirectingScreenBinding((RelativeLayout) rootView, container_c2b_redirecting_screen,
                    redirectingActionButton, redirectingImage, redirectingLayout, redirectingСloseButton, redirectingSubtitle,
                    redirectingTitle, sbpLogo);
        }
        // getResourceName turns the failing ID into its full resource name for the message. For
        // example, if only the logo is absent, id still holds R2.id.sbpLogo and that name is
        // reported. An ID unknown to these resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
