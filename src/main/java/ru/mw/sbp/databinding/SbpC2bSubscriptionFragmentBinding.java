/*
 * Holds the views of a subscription screen whose root is a vertical LinearLayout: a close icon, a
 * merchant icon with title and subtitle, a bank-choice group, a second bank row, a button, a logo,
 * a field container and a nested placeholder binding. Inflate creates the layout and passes its
 * root to bind, which casts the root first and then resolves each child in a fixed order, throwing
 * on the first one it cannot find. The placeholder is resolved through
 * SbpC2bSubscriptionPlaceholderBinding.bind, so that layout's own check runs in the middle of this
 * one. Instances are immutable and exist only after every lookup succeeds.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import sbp.R;

public final class SbpC2bSubscriptionFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView. The child lookup searches only below the root, so bind takes
     * this field from the cast root rather than by id.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ConstraintLayout sbpC2bSubscriptionChooseBank;

    @NonNull
    public final ImageView sbpC2bSubscriptionClose;

    @NonNull
    public final ImageView sbpC2bSubscriptionMerchantIcon;

    @NonNull
    public final BodyText sbpC2bSubscriptionMerchantSubtitle;

    @NonNull
    public final BodyText sbpC2bSubscriptionMerchantTitle;

    /**
     * A nested binding whose root and container come from running
     * SbpC2bSubscriptionPlaceholderBinding.bind on the view found under
     * R.id.sbpC2bSubscriptionPlaceholder.
     */
    @NonNull
    public final SbpC2bSubscriptionPlaceholderBinding sbpC2bSubscriptionPlaceholder;

    @NonNull
    public final ImageView sbpC2bSubscriptionQiwiBankIcon;

    @NonNull
    public final BodyText sbpC2bSubscriptionQiwiBankTitle;

    @NonNull
    public final BrandButton sbpC2bSubscriptionQiwiButton;

    @NonNull
    public final BodyText sbpC2bSubscriptionSubtitle;

    @NonNull
    public final HeaderText sbpC2bSubscriptionTitle;

    @NonNull
    public final ImageView sbpLogo;

    @NonNull
    public final LinearLayout subscriptionFieldContainer;

    /**
     * Private, so instances come only from bind, after every lookup has returned a non-null view.
     */
    private SbpC2bSubscriptionFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull ConstraintLayout sbpC2bSubscriptionChooseBank,
            @NonNull ImageView sbpC2bSubscriptionClose,
            @NonNull ImageView sbpC2bSubscriptionMerchantIcon,
            @NonNull BodyText sbpC2bSubscriptionMerchantSubtitle,
            @NonNull BodyText sbpC2bSubscriptionMerchantTitle,
            @NonNull SbpC2bSubscriptionPlaceholderBinding sbpC2bSubscriptionPlaceholder,
            @NonNull ImageView sbpC2bSubscriptionQiwiBankIcon,
            @NonNull BodyText sbpC2bSubscriptionQiwiBankTitle,
            @NonNull BrandButton sbpC2bSubscriptionQiwiButton,
            @NonNull BodyText sbpC2bSubscriptionSubtitle, @NonNull HeaderText sbpC2bSubscriptionTitle,
            @NonNull ImageView sbpLogo, @NonNull LinearLayout subscriptionFieldContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.sbpC2bSubscriptionChooseBank = sbpC2bSubscriptionChooseBank;
        this.sbpC2bSubscriptionClose = sbpC2bSubscriptionClose;
        this.sbpC2bSubscriptionMerchantIcon = sbpC2bSubscriptionMerchantIcon;
        this.sbpC2bSubscriptionMerchantSubtitle = sbpC2bSubscriptionMerchantSubtitle;
        this.sbpC2bSubscriptionMerchantTitle = sbpC2bSubscriptionMerchantTitle;
        this.sbpC2bSubscriptionPlaceholder = sbpC2bSubscriptionPlaceholder;
        this.sbpC2bSubscriptionQiwiBankIcon = sbpC2bSubscriptionQiwiBankIcon;
        this.sbpC2bSubscriptionQiwiBankTitle = sbpC2bSubscriptionQiwiBankTitle;
        this.sbpC2bSubscriptionQiwiButton = sbpC2bSubscriptionQiwiButton;
        this.sbpC2bSubscriptionSubtitle = sbpC2bSubscriptionSubtitle;
        this.sbpC2bSubscriptionTitle = sbpC2bSubscriptionTitle;
        this.sbpLogo = sbpLogo;
        this.subscriptionFieldContainer = subscriptionFieldContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The first lookup below that returns null ends the search, so the exception names only that
     * view, even when several are missing. For example, if the choose-bank group and close icon
     * are found but the merchant icon is not, id holds R.id.sbpC2bSubscriptionMerchantIcon at the
     * break.
     */
    @NonNull
    public static SbpC2bSubscriptionFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The cast comes before any lookup here, so a root that is not a LinearLayout fails at
            // once with ClassCastException. It never reaches the missing-view message, because the
            // label is left only by a break.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.sbpC2bSubscriptionChooseBank;
            ConstraintLayout sbpC2bSubscriptionChooseBank = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionChooseBank == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionClose;
            ImageView sbpC2bSubscriptionClose = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionClose == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionMerchantIcon;
            ImageView sbpC2bSubscriptionMerchantIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionMerchantIcon == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionMerchantSubtitle;
            BodyText sbpC2bSubscriptionMerchantSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionMerchantSubtitle == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionMerchantTitle;
            BodyText sbpC2bSubscriptionMerchantTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionMerchantTitle == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionPlaceholder;
            // Typed as View because the nested bind takes a View and checks its own layout.
            View sbpC2bSubscriptionPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionPlaceholder == null) {
                break missingId;
            }
            // A placeholder without its container child makes the nested bind throw its own
            // exception naming R.id.container. That exception propagates straight out of this
            // method, skipping the lookups after this point.
            SbpC2bSubscriptionPlaceholderBinding binding_sbpC2bSubscriptionPlaceholder = SbpC2bSubscriptionPlaceholderBinding.bind(sbpC2bSubscriptionPlaceholder);

            id = R.id.sbpC2bSubscriptionQiwiBankIcon;
            ImageView sbpC2bSubscriptionQiwiBankIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionQiwiBankIcon == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionQiwiBankTitle;
            BodyText sbpC2bSubscriptionQiwiBankTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionQiwiBankTitle == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionQiwiButton;
            BrandButton sbpC2bSubscriptionQiwiButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionQiwiButton == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionSubtitle;
            BodyText sbpC2bSubscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionSubtitle == null) {
                break missingId;
            }

            id = R.id.sbpC2bSubscriptionTitle;
            HeaderText sbpC2bSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubscriptionTitle == null) {
                break missingId;
            }

            id = R.id.sbpLogo;
            ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogo == null) {
                break missingId;
            }

            id = R.id.subscriptionFieldContainer;
            LinearLayout subscriptionFieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionFieldContainer == null) {
                break missingId;
            }

            // Arguments are matched to the constructor by position. Several share a type, such as
            // the BodyText and ImageView views, so swapping two compiles and silently binds the
            // wrong view. A new view needs the field, the constructor parameter and this argument
            // kept in the same order.
            return new SbpC2bSubscriptionFragmentBinding((LinearLayout) rootView, contentLayout,
                    sbpC2bSubscriptionChooseBank, sbpC2bSubscriptionClose, sbpC2bSubscriptionMerchantIcon,
                    sbpC2bSubscriptionMerchantSubtitle, sbpC2bSubscriptionMerchantTitle,
                    binding_sbpC2bSubscriptionPlaceholder, sbpC2bSubscriptionQiwiBankIcon,
                    sbpC2bSubscriptionQiwiBankTitle, sbpC2bSubscriptionQiwiButton,
                    sbpC2bSubscriptionSubtitle, sbpC2bSubscriptionTitle, sbpLogo,
                    subscriptionFieldContainer);
        }
        // Only a break reaches this line, so id is the one whose lookup failed. getResourceName
        // gives a package:type/entry name, for example one ending in id/sbpLogo, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent is given, so the root is neither given container layout params nor attached; the
     * caller must place getRoot in a hierarchy.
     */
    @NonNull
    public static SbpC2bSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpC2bSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the new root that bind needs rather than the parent.
        // The manual addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sbp_c2b_subscription_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
