/*
 * Maps the sbp_c2b_form_fragment layout onto typed final fields so callers reach its views without
 * repeated lookups. inflate builds the view tree and calls bind. bind fetches each required child
 * in a fixed order, binds the nested placeholder through SbpC2bFormPlaceholderBinding, and builds
 * an instance only after every lookup has returned a view. The first lookup that returns null ends
 * the chain and is reported by resource name. Each field is set once in the private constructor,
 * so an instance holds views from the single tree it was built from.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class SbpC2bFormFragmentBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind fills it with the view it was given, cast
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView balanceHit;
    /**
     * This field is not looked up by id: bind passes the root itself here. contentLayout and
     * getRoot() are therefore the same LinearLayout, and a change made through one shows on the
     * other.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout fieldContainer;
    @NonNull
    public final BodyText qiwiBalance;
    @NonNull
    public final ClearableEditTextLight sbpC2bAmount;
    @NonNull
    public final TextInputLayout sbpC2bAmountWrap;
    @NonNull
    public final BrandButton sbpC2bButton;
    @NonNull
    public final LinearLayout sbpC2bButtonContainer;
    @NonNull
    public final ImageView sbpC2bClose;
    /**
     * Holds a nested binding rather than a view. Its getRoot() is the view found under
     * sbpC2bPlaceholder, and its container field is a child of that view.
     */
    @NonNull
    public final SbpC2bFormPlaceholderBinding sbpC2bPlaceholder;
    @NonNull
    public final BodyText sbpC2bSubtitle;
    @NonNull
    public final HeaderText sbpC2bTitle;
    @NonNull
    public final ConstraintLayout sbpChooseBank;
    @NonNull
    public final ImageView sbpChooseBankIcon;
    @NonNull
    public final BodyText sbpChooseBankTitle;
    @NonNull
    public final ImageView sbpQiwiBankIcon;
    @NonNull
    public final BodyText sbpQiwiBankSubtitle;
    @NonNull
    public final BodyText sbpQiwiBankTitle;
    @NonNull
    public final CheckBox sbpSubscriptionCheckbox;
    @NonNull
    public final ConstraintLayout sbpSubscriptionCheckboxWrapper;
    @NonNull
    public final BodyText sbpSubscriptionSubtitle;
    @NonNull
    public final BodyText sbpSubscriptionTitle;

    /**
     * Private, so instances come only from bind, which passes a found view for every parameter.
     * Many parameters share a type, such as the BodyText ones, so a swapped argument in the call
     * from bind would still compile. Keep the order here and in that call in step.
     */
    private SbpC2bFormFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceHit, @NonNull LinearLayout contentLayout, @NonNull LinearLayout fieldContainer, @NonNull BodyText qiwiBalance, @NonNull ClearableEditTextLight sbpC2bAmount, @NonNull TextInputLayout sbpC2bAmountWrap, @NonNull BrandButton sbpC2bButton, @NonNull LinearLayout sbpC2bButtonContainer, @NonNull ImageView sbpC2bClose, @NonNull SbpC2bFormPlaceholderBinding sbpC2bPlaceholder, @NonNull BodyText sbpC2bSubtitle, @NonNull HeaderText sbpC2bTitle, @NonNull ConstraintLayout sbpChooseBank, @NonNull ImageView sbpChooseBankIcon, @NonNull BodyText sbpChooseBankTitle, @NonNull ImageView sbpQiwiBankIcon, @NonNull BodyText sbpQiwiBankSubtitle, @NonNull BodyText sbpQiwiBankTitle, @NonNull CheckBox sbpSubscriptionCheckbox, @NonNull ConstraintLayout sbpSubscriptionCheckboxWrapper, @NonNull BodyText sbpSubscriptionSubtitle, @NonNull BodyText sbpSubscriptionTitle) {
        this.rootView = rootView;
        this.balanceHit = balanceHit;
        this.contentLayout = contentLayout;
        this.fieldContainer = fieldContainer;
        this.qiwiBalance = qiwiBalance;
        this.sbpC2bAmount = sbpC2bAmount;
        this.sbpC2bAmountWrap = sbpC2bAmountWrap;
        this.sbpC2bButton = sbpC2bButton;
        this.sbpC2bButtonContainer = sbpC2bButtonContainer;
        this.sbpC2bClose = sbpC2bClose;
        this.sbpC2bPlaceholder = sbpC2bPlaceholder;
        this.sbpC2bSubtitle = sbpC2bSubtitle;
        this.sbpC2bTitle = sbpC2bTitle;
        this.sbpChooseBank = sbpChooseBank;
        this.sbpChooseBankIcon = sbpChooseBankIcon;
        this.sbpChooseBankTitle = sbpChooseBankTitle;
        this.sbpQiwiBankIcon = sbpQiwiBankIcon;
        this.sbpQiwiBankSubtitle = sbpQiwiBankSubtitle;
        this.sbpQiwiBankTitle = sbpQiwiBankTitle;
        this.sbpSubscriptionCheckbox = sbpSubscriptionCheckbox;
        this.sbpSubscriptionCheckboxWrapper = sbpSubscriptionCheckboxWrapper;
        this.sbpSubscriptionSubtitle = sbpSubscriptionSubtitle;
        this.sbpSubscriptionTitle = sbpSubscriptionTitle;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SbpC2bFormFragmentBinding bind(@NonNull View view) {
        // id always holds the resource of the lookup in progress, so the throw after the nested
        // blocks names the first missing view. For example, if balance_hit and fieldContainer are
        // found but qiwiBalance is not, id is R.id.qiwiBalance when the throw runs.
        int id = R.id.balance_hit;
        // findChildViewById searches below the given view rather than matching the view itself,
        // and returns null when nothing carries the id.
        TextView balanceHit = (TextView)ViewBindings.findChildViewById(view, R.id.balance_hit);
        if (balanceHit != null) {
            // The root is cast only after the first lookup succeeds. A root that is not a
            // LinearLayout fails here with ClassCastException, not with the missing-view message.
            LinearLayout rootView = (LinearLayout)view;
            id = R.id.fieldContainer;
            LinearLayout fieldContainer = (LinearLayout)ViewBindings.findChildViewById(view, R.id.fieldContainer);
            if (fieldContainer != null) {
                id = R.id.qiwiBalance;
                BodyText qiwiBalance = (BodyText)ViewBindings.findChildViewById(view, R.id.qiwiBalance);
                if (qiwiBalance != null) {
                    id = R.id.sbp_C2b_amount;
                    // Each cast relies on the class declared in the layout. If the XML changes a
                    // view's type, bind throws ClassCastException instead of reporting a missing
                    // view.
                    ClearableEditTextLight sbpC2bAmount = (ClearableEditTextLight)ViewBindings.findChildViewById(view, R.id.sbp_C2b_amount);
                    if (sbpC2bAmount != null) {
                        id = R.id.sbp_C2b_amount_wrap;
                        TextInputLayout sbpC2bAmountWrap = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.sbp_C2b_amount_wrap);
                        if (sbpC2bAmountWrap != null) {
                            id = R.id.sbp_C2b_button;
                            BrandButton sbpC2bButton = (BrandButton)ViewBindings.findChildViewById(view, R.id.sbp_C2b_button);
                            if (sbpC2bButton != null) {
                                id = R.id.sbp_C2b_button_container;
                                LinearLayout sbpC2bButtonContainer = (LinearLayout)ViewBindings.findChildViewById(view, R.id.sbp_C2b_button_container);
                                if (sbpC2bButtonContainer != null) {
                                    id = R.id.sbp_c2b_close;
                                    ImageView sbpC2bClose = (ImageView)ViewBindings.findChildViewById(view, R.id.sbp_c2b_close);
                                    if (sbpC2bClose != null) {
                                        id = R.id.sbpC2bPlaceholder;
                                        // The placeholder is fetched as a plain View. Casting it
                                        // and checking its own required child happen inside
                                        // SbpC2bFormPlaceholderBinding.bind.
                                        View placeholderView = ViewBindings.findChildViewById(view, R.id.sbpC2bPlaceholder);
                                        if (placeholderView != null) {
                                            // If the nested layout lacks its container, the
                                            // exception comes from the nested bind and names
                                            // container, not sbpC2bPlaceholder. That exception
                                            // leaves this method before the shared throw below is
                                            // reached.
                                            SbpC2bFormPlaceholderBinding sbpC2bPlaceholder = SbpC2bFormPlaceholderBinding.bind(placeholderView);
                                            id = R.id.sbpC2bSubtitle;
                                            BodyText sbpC2bSubtitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpC2bSubtitle);
                                            if (sbpC2bSubtitle != null) {
                                                id = R.id.sbpC2bTitle;
                                                HeaderText sbpC2bTitle = (HeaderText)ViewBindings.findChildViewById(view, R.id.sbpC2bTitle);
                                                if (sbpC2bTitle != null) {
                                                    id = R.id.sbpChooseBank;
                                                    ConstraintLayout sbpChooseBank = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.sbpChooseBank);
                                                    if (sbpChooseBank != null) {
                                                        id = R.id.sbpChooseBankIcon;
                                                        ImageView sbpChooseBankIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpChooseBankIcon);
                                                        if (sbpChooseBankIcon != null) {
                                                            id = R.id.sbpChooseBankTitle;
                                                            BodyText sbpChooseBankTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpChooseBankTitle);
                                                            if (sbpChooseBankTitle != null) {
                                                                id = R.id.sbpQiwiBankIcon;
                                                                ImageView sbpQiwiBankIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.sbpQiwiBankIcon);
                                                                if (sbpQiwiBankIcon != null) {
                                                                    id = R.id.sbpQiwiBankSubtitle;
                                                                    BodyText sbpQiwiBankSubtitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpQiwiBankSubtitle);
                                                                    if (sbpQiwiBankSubtitle != null) {
                                                                        id = R.id.sbpQiwiBankTitle;
                                                                        BodyText sbpQiwiBankTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpQiwiBankTitle);
                                                                        if (sbpQiwiBankTitle != null) {
                                                                            id = R.id.sbpSubscriptionCheckbox;
                                                                            CheckBox sbpSubscriptionCheckbox = (CheckBox)ViewBindings.findChildViewById(view, R.id.sbpSubscriptionCheckbox);
                                                                            if (sbpSubscriptionCheckbox != null) {
                                                                                id = R.id.sbpSubscriptionCheckboxWrapper;
                                                                                ConstraintLayout sbpSubscriptionCheckboxWrapper = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.sbpSubscriptionCheckboxWrapper);
                                                                                if (sbpSubscriptionCheckboxWrapper != null) {
                                                                                    id = R.id.sbpSubscriptionSubtitle;
                                                                                    BodyText sbpSubscriptionSubtitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpSubscriptionSubtitle);
                                                                                    if (sbpSubscriptionSubtitle != null) {
                                                                                        id = R.id.sbpSubscriptionTitle;
                                                                                        BodyText sbpSubscriptionTitle = (BodyText)ViewBindings.findChildViewById(view, R.id.sbpSubscriptionTitle);
                                                                                        if (sbpSubscriptionTitle != null) {
                                                                                            // Reached only when every lookup in the chain
                                                                                            // returned a view. rootView is passed twice, once as
                                                                                            // the root and once as contentLayout.
                                                                                            return new SbpC2bFormFragmentBinding(rootView, balanceHit, rootView, fieldContainer, qiwiBalance, sbpC2bAmount, sbpC2bAmountWrap, sbpC2bButton, sbpC2bButtonContainer, sbpC2bClose, sbpC2bPlaceholder, sbpC2bSubtitle, sbpC2bTitle, sbpChooseBank, sbpChooseBankIcon, sbpChooseBankTitle, sbpQiwiBankIcon, sbpQiwiBankSubtitle, sbpQiwiBankTitle, sbpSubscriptionCheckbox, sbpSubscriptionCheckboxWrapper, sbpSubscriptionSubtitle, sbpSubscriptionTitle);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is the common exit for every failed lookup. getResourceName turns the stored id
        // into its full resource name for the message. A layout edit that drops or renames a
        // required view therefore fails here, at bind time, rather than later when the field is
        // used.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With no parent, the root gets no parent-generated layout params and stays unattached.
     */
    @NonNull
    public static SbpC2bFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SbpC2bFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When a parent is given it only shapes the layout
        // params, and attaching is left to the branch below.
        View view = inflater.inflate(R.layout.sbp_c2b_form_fragment, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null, because the view is added by
            // hand rather than by the inflater.
            parent.addView(view);
        }

        return bind(view);
    }
}
