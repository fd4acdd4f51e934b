/*
 * Maps the sbp_c2b_subscription_fragment layout onto typed final fields. inflate builds the tree
 * and passes it to bind. bind casts the root, then looks up each required child in a fixed order
 * and hands the nested placeholder view to SbpC2bSubscriptionPlaceholderBinding.bind. The first
 * lookup that returns null stops the chain, and the method throws a NullPointerException naming
 * that id. Otherwise the private constructor receives every found view.
 */
package ru.mw.databinding;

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

import ru.mw.R;

public final class SbpC2bSubscriptionFragmentBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot and passed in by bind as the LinearLayout it was
     * given.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * bind fills this with the root itself, not with a child looked up by id, so it is the same
     * object getRoot() returns.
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
     * A nested binding whose root is the view found under sbpC2bSubscriptionPlaceholder. Its
     * container child must exist, or the nested bind throws.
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
     * Only bind calls this. Several parameters share a type, such as the ImageView and BodyText
     * ones, so the argument order in bind must match this list exactly; a swap would still
     * compile.
     */
    private SbpC2bSubscriptionFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout sbpC2bSubscriptionChooseBank, @NonNull ImageView sbpC2bSubscriptionClose, @NonNull ImageView sbpC2bSubscriptionMerchantIcon, @NonNull BodyText sbpC2bSubscriptionMerchantSubtitle, @NonNull BodyText sbpC2bSubscriptionMerchantTitle, @NonNull SbpC2bSubscriptionPlaceholderBinding sbpC2bSubscriptionPlaceholder, @NonNull ImageView sbpC2bSubscriptionQiwiBankIcon, @NonNull BodyText sbpC2bSubscriptionQiwiBankTitle, @NonNull BrandButton sbpC2bSubscriptionQiwiButton, @NonNull BodyText sbpC2bSubscriptionSubtitle, @NonNull HeaderText sbpC2bSubscriptionTitle, @NonNull ImageView sbpLogo, @NonNull LinearLayout subscriptionFieldContainer) {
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

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SbpC2bSubscriptionFragmentBinding bind(@NonNull View view) {
        // The root is cast before any lookup here, unlike in the form binding. A root of the wrong
        // type throws ClassCastException even when every child is present.
        LinearLayout rootView = (LinearLayout)view;
        // id tracks the lookup in progress so the throw below names the first view that was
        // missing. For example, with the chooser, close icon and merchant icon found but the
        // merchant subtitle absent, the message names sbpC2bSubscriptionMerchantSubtitle.
        int id = R.id.sbpC2bSubscriptionChooseBank;
        ConstraintLayout chooseBank = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionChooseBank);
        if (chooseBank != null) {
            id = R.id.sbpC2bSubscriptionClose;
            ImageView close = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionClose);
            if (close != null) {
                id = R.id.sbpC2bSubscriptionMerchantIcon;
                ImageView merchantIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionMerchantIcon);
                if (merchantIcon != null) {
                    id = R.id.sbpC2bSubscriptionMerchantSubtitle;
                    BodyText merchantSubtitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionMerchantSubtitle);
                    if (merchantSubtitle != null) {
                        id = R.id.sbpC2bSubscriptionMerchantTitle;
                        BodyText merchantTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionMerchantTitle);
                        if (merchantTitle != null) {
                            id = R.id.sbpC2bSubscriptionPlaceholder;
                            // The placeholder is fetched as a plain View, and the nested bind does
                            // its cast and its own container check.
                            View placeholderView = ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionPlaceholder);
                            if (placeholderView != null) {
                                // A missing container inside the placeholder throws from the
                                // nested bind with container as the named id. That exception
                                // leaves this method before the shared throw below.
                                SbpC2bSubscriptionPlaceholderBinding placeholder = SbpC2bSubscriptionPlaceholderBinding.bind(placeholderView);
                                id = R.id.sbpC2bSubscriptionQiwiBankIcon;
                                ImageView qiwiBankIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionQiwiBankIcon);
                                if (qiwiBankIcon != null) {
                                    id = R.id.sbpC2bSubscriptionQiwiBankTitle;
                                    BodyText qiwiBankTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionQiwiBankTitle);
                                    if (qiwiBankTitle != null) {
                                        id = R.id.sbpC2bSubscriptionQiwiButton;
                                        BrandButton qiwiButton = (BrandButton)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionQiwiButton);
                                        if (qiwiButton != null) {
                                            id = R.id.sbpC2bSubscriptionSubtitle;
                                            BodyText subtitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionSubtitle);
                                            if (subtitle != null) {
                                                id = R.id.sbpC2bSubscriptionTitle;
                                                HeaderText title = (HeaderText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubscriptionTitle);
                                                if (title != null) {
                                                    id = R.id.sbpLogo;
                                                    ImageView sbpLogo = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpLogo);
                                                    if (sbpLogo != null) {
                                                        id = R.id.subscriptionFieldContainer;
                                                        LinearLayout subscriptionFieldContainer = (LinearLayout)ViewBindings.findChildViewById(view, R.id.subscriptionFieldContainer);
                                                        if (subscriptionFieldContainer != null) {
                                                            // Reached only when every lookup succeeded. rootView
                                                            // fills both the root and the contentLayout
                                                            // parameters.
                                                            return new SbpC2bSubscriptionFragmentBinding(rootView, rootView, chooseBank, close, merchantIcon, merchantSubtitle, merchantTitle, placeholder, qiwiBankIcon, qiwiBankTitle, qiwiButton, subtitle, title, sbpLogo, subscriptionFieldContainer);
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
            }
        }

        // This is the shared exit for all failed lookups. getResourceName expands the last stored
        // id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SbpC2bSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and is not
        // attached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SbpC2bSubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, so the parent only supplies layout params.
        // Attaching happens below and needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.sbp_c2b_subscription_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
