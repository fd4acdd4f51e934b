/*
 * Binds a screen whose ConstraintLayout root contains sixteen required child views: buttons, text
 * widgets, icons, a progress bar and several containers. Callers either use one of the two inflate
 * methods, which both end in bind, or call bind on a view they already have. bind looks up every
 * child by ID in a fixed order and fails on the first one that is absent, so a returned binding
 * always has all sixteen fields set. The fields are final and set once, and getRoot hands back the
 * same root that bind received.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class BindBrabeNorFragmentBinding implements ViewBinding {
    @NonNull
    public final ImageView aliasIcon;
    @NonNull
    public final LinkText cancelAfterErrorButton;
    @NonNull
    public final LinkText cancelButton;

    @NonNull
    public final ImageView closeCrossIcon;
    @NonNull
    public final BodyText bodyText;
    @NonNull
    public final LinearLayout errorContainer;
    @NonNull
    public final BrandButton goToCardButton;
    @NonNull
    public final SimpleButton goToCardAfterErrorButton;
    @NonNull
    public final BrandButton nextButton;
    @NonNull
    public final FrameLayout nextContainer;
    @NonNull
    public final LinearLayout okContainer;
    @NonNull
    public final HeaderText titleText;
    @NonNull
    public final LinearLayout bindStartStatus;
    @NonNull
    public final LinearLayout errorStatus;
    @NonNull
    public final LinearLayout okStatus;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
     * casts the root view to that type.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Arguments come in a different order from the field declarations, and several share a type:
     * two ImageViews, two LinkTexts, two BrandButtons and five LinearLayouts. A swapped argument
     * in bind would still compile but would wire the wrong view to a field.
     */
    private BindBrabeNorFragmentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView closeCrossIcon, @NonNull BodyText bodyText, @NonNull LinkText cancelButton, @NonNull LinkText cancelAfterErrorButton, @NonNull LinearLayout errorContainer, @NonNull BrandButton goToCardButton, @NonNull SimpleButton goToCardAfterErrorButton, @NonNull ImageView aliasIcon, @NonNull BrandButton nextButton, @NonNull FrameLayout nextContainer, @NonNull LinearLayout okContainer, @NonNull HeaderText titleText, @NonNull LinearLayout bindStartStatus, @NonNull LinearLayout errorStatus, @NonNull LinearLayout okStatus, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.closeCrossIcon = closeCrossIcon;
        this.bodyText = bodyText;
        this.cancelButton = cancelButton;
        this.cancelAfterErrorButton = cancelAfterErrorButton;
        this.errorContainer = errorContainer;
        this.goToCardButton = goToCardButton;
        this.goToCardAfterErrorButton = goToCardAfterErrorButton;
        this.aliasIcon = aliasIcon;
        this.nextButton = nextButton;
        this.nextContainer = nextContainer;
        this.okContainer = okContainer;
        this.titleText = titleText;
        this.bindStartStatus = bindStartStatus;
        this.errorStatus = errorStatus;
        this.okStatus = okStatus;
        this.progressBar = progressBar;
    }

    @NonNull
    public static BindBrabeNorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters generated by a parent and is not
        // attached anywhere, so the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindBrabeNorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attaching even when attachToParent is true. The parent only supplies
        // layout parameters here, and the root is added by hand below so that bind always receives
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.bind_visa_alias_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindBrabeNorFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the error path after the block instead
        // of returning, and the success return sits at the end of the block.
        missingId: {
            id = R.id.bind_alias_close_cross;
            // Lookups run in this fixed order. If both the close icon and the title text were
            // absent, only the close icon's ID would be reported, because it is checked first.
            ImageView closeCrossIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeCrossIcon == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_body;
            BodyText bodyText = (BodyText) ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_cancel;
            LinkText cancelButton = (LinkText) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_cancel_after_error;
            LinkText cancelAfterErrorButton = (LinkText) ViewBindings.findChildViewById(rootView, id);
            if (cancelAfterErrorButton == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_error_container;
            LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_goto_card;
            BrandButton goToCardButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (goToCardButton == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_goto_card_after_error;
            SimpleButton goToCardAfterErrorButton = (SimpleButton) ViewBindings.findChildViewById(rootView, id);
            if (goToCardAfterErrorButton == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_icon;
            ImageView aliasIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (aliasIcon == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_next;
            BrandButton nextButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_next_container;
            FrameLayout nextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (nextContainer == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_ok_container;
            LinearLayout okContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (okContainer == null) {
                break missingId;
            }

            id = R.id.btn_visa_alias_title;
            HeaderText titleText = (HeaderText) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.visa_alias_bind_start;
            LinearLayout bindStartStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bindStartStatus == null) {
                break missingId;
            }

            id = R.id.visa_alias_error_status;
            LinearLayout errorStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorStatus == null) {
                break missingId;
            }

            id = R.id.visa_alias_ok_status;
            LinearLayout okStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (okStatus == null) {
                break missingId;
            }

            id = R.id.visa_alias_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if bind was given a
            // view of another type; this is separate from the missing-ID check above.
            return new BindBrabeNorFragmentBinding((ConstraintLayout) rootView, closeCrossIcon, bodyText, cancelButton, cancelAfterErrorButton, errorContainer, goToCardButton, goToCardAfterErrorButton, aliasIcon, nextButton, nextContainer, okContainer, titleText, bindStartStatus, errorStatus, okStatus, progressBar);
        }
        // getResourceName turns the numeric ID saved in id into its package:type/name form for the
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException whose message ends with that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same instance bind received, so the root and the child fields belong to one
        // view tree.
        return rootLayout;
    }
}
