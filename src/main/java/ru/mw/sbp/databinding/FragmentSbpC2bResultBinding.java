/*
 * Binds the fragment_sbp_c2b_result layout, whose root is a RelativeLayout. bind finds action and
 * close buttons, a static status image and a ClockLoadingView, a receipt button with its field,
 * image and text, the logo, a title and a subtitle. It looks up these eleven child IDs in a fixed
 * order inside a labeled block and returns a binding only when every one is found. The first
 * missing ID ends the lookups and is reported by resource name in a NullPointerException. The root
 * is exposed twice, through getRoot and rootContainer.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.widget.loader.ClockLoadingView;

import sbp.R2;

public final class FragmentSbpC2bResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final BodyText subtitle;

    @NonNull
    public final HeaderText title;

    @NonNull
    public final BrandButton actionButton;

    /**
     * Found under the ID close.
     */
    @NonNull
    public final SimpleButton closeButton;

    @NonNull
    public final ImageView receiptImage;

    @NonNull
    public final BodyText receiptText;

    @NonNull
    public final FrameLayout receiptButtonField;

    @NonNull
    public final RelativeLayout receiptButton;

    /**
     * Found under imgStatusAnimated, while statusImage comes from imgStatus; both are looked up,
     * so both must exist in the layout.
     */
    @NonNull
    public final ClockLoadingView statusAnimation;

    @NonNull
    public final ImageView statusImage;

    /**
     * Holds the same object as rootLayout; bind passes the cast root again as payRoot.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final ImageView sbpLogo;

    /**
     * Parameters arrive in bind's lookup order; close fills closeButton and payRoot fills
     * rootContainer, while the other names match their fields.
     */
    private FragmentSbpC2bResultBinding(@NonNull RelativeLayout rootView, @NonNull BrandButton actionButton,
                                        @NonNull SimpleButton close, @NonNull RelativeLayout payRoot,
                                        @NonNull ImageView statusImage, @NonNull ClockLoadingView statusAnimation,
                                        @NonNull RelativeLayout receiptButton, @NonNull FrameLayout receiptButtonField,
                                        @NonNull ImageView receiptImage, @NonNull BodyText receiptText,
                                        @NonNull ImageView sbpLogo, @NonNull BodyText subtitle,
                                        @NonNull HeaderText title) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.closeButton = close;
        this.rootContainer = payRoot;
        this.statusImage = statusImage;
        this.statusAnimation = statusAnimation;
        this.receiptButton = receiptButton;
        this.receiptButtonField = receiptButtonField;
        this.receiptImage = receiptImage;
        this.receiptText = receiptText;
        this.sbpLogo = sbpLogo;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSbpC2bResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSbpC2bResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only provides layout parameters; the flag below attaches
        // it when asked.
        View root = inflater.inflate(R2.layout.fragment_sbp_c2b_result, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSbpC2bResultBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup, so after a break it names the absent view.
        int id;
        // Each break leaves this labeled block, skips the return and reaches the error path after
        // the block.
        missingId:
        {
            id = R2.id.actionButton;
            // findChildViewById searches only below the root. If the root is not a ViewGroup,
            // every lookup returns null, so the first ID, actionButton, is the one reported.
            BrandButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R2.id.close;
            SimpleButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // This step is a cast, not a lookup, so id still holds close's ID. A root that is not
            // a RelativeLayout throws ClassCastException here.
            RelativeLayout payRoot = (RelativeLayout) rootView;

            id = R2.id.imgStatus;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R2.id.imgStatusAnimated;
            ClockLoadingView imgStatusAnimated = ViewBindings.findChildViewById(rootView, id);
            if (imgStatusAnimated == null) {
                break missingId;
            }

            id = R2.id.receipt_button;
            RelativeLayout receiptButton = ViewBindings.findChildViewById(rootView, id);
            if (receiptButton == null) {
                break missingId;
            }

            id = R2.id.receipt_button_field;
            FrameLayout receiptButtonField = ViewBindings.findChildViewById(rootView, id);
            if (receiptButtonField == null) {
                break missingId;
            }

            id = R2.id.receipt_img;
            ImageView receiptImg = ViewBindings.findChildViewById(rootView, id);
            if (receiptImg == null) {
                break missingId;
            }

            id = R2.id.receipt_text;
            BodyText receiptText = ViewBindings.findChildViewById(rootView, id);
            if (receiptText == null) {
                break missingId;
            }

            id = R2.id.sbpLogo;
            ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogo == null) {
                break missingId;
            }

            id = R2.id.subtitle;
            BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R2.id.title;
            HeaderText title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeed.
            return new FragmentSbpC2bResultBinding((RelativeLayout) rootView, actionButton, close, payRoot, imgStatus, imgStatusAnimated,
                    receiptButton, receiptButtonField, receiptImg, receiptText, sbpLogo, subtitle, title);
        }
        // For example, if only receipt_text is absent, id holds R2.id.receipt_text and its full
        // resource name becomes the message. An ID unknown to these resources makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
