/*
 * Holds the views of a payment form screen whose root is a vertical LinearLayout: an amount field
 * and its wrapper, a button, a close icon, two bank rows, a subscription checkbox block, titles,
 * and a nested placeholder binding. Inflate creates the layout and hands its root to bind, which
 * resolves every field in a fixed order and throws on the first child it cannot find. The nested
 * placeholder is resolved by calling SbpC2bFormPlaceholderBinding.bind on the view found here, so
 * its own check runs inside this bind. Instances are immutable and exist only after every lookup
 * has succeeded.
 */
package ru.mw.sbp.databinding;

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

import ru.mw.widget.ClearableEditTextLight;

import sbp.R;

public final class SbpC2bFormFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView balanceHit;

    /**
     * Refers to the same LinearLayout object as rootView and getRoot.
     * ViewBindings.findChildViewById searches below the root, not the root itself, so bind takes
     * this one from the cast root instead of looking it up.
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
     * A nested binding rather than a view: its root and container come from
     * SbpC2bFormPlaceholderBinding.bind, run on the view found under R.id.sbpC2bPlaceholder.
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
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup has returned a non-null view.
     */
    private SbpC2bFormFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceHit,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout fieldContainer,
            @NonNull BodyText qiwiBalance, @NonNull ClearableEditTextLight sbpC2bAmount,
            @NonNull TextInputLayout sbpC2bAmountWrap, @NonNull BrandButton sbpC2bButton,
            @NonNull LinearLayout sbpC2bButtonContainer, @NonNull ImageView sbpC2bClose,
            @NonNull SbpC2bFormPlaceholderBinding sbpC2bPlaceholder,
            @NonNull BodyText sbpC2bSubtitle, @NonNull HeaderText sbpC2bTitle,
            @NonNull ConstraintLayout sbpChooseBank, @NonNull ImageView sbpChooseBankIcon,
            @NonNull BodyText sbpChooseBankTitle, @NonNull ImageView sbpQiwiBankIcon,
            @NonNull BodyText sbpQiwiBankSubtitle, @NonNull BodyText sbpQiwiBankTitle,
            @NonNull CheckBox sbpSubscriptionCheckbox,
            @NonNull ConstraintLayout sbpSubscriptionCheckboxWrapper,
            @NonNull BodyText sbpSubscriptionSubtitle, @NonNull BodyText sbpSubscriptionTitle) {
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run top to bottom in the order below, and the first null one ends the search, so
     * later children are never looked at. For example, if balance_hit and fieldContainer are found
     * but sbp_C2b_amount is not, id holds R.id.sbp_C2b_amount at the break and the exception names
     * that view, whatever else is also missing.
     */
    @NonNull
    public static SbpC2bFormFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.balance_hit;
            TextView balanceHit = ViewBindings.findChildViewById(rootView, id);
            if (balanceHit == null) {
                break missingId;
            }

            // The root itself serves as the content layout, so no lookup or null check is needed.
            // A root that is some other ViewGroup fails here with ClassCastException once
            // balance_hit has been found.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.fieldContainer;
            LinearLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
            if (fieldContainer == null) {
                break missingId;
            }

            id = R.id.qiwiBalance;
            BodyText qiwiBalance = ViewBindings.findChildViewById(rootView, id);
            if (qiwiBalance == null) {
                break missingId;
            }

            id = R.id.sbp_C2b_amount;
            ClearableEditTextLight sbpC2bAmount = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bAmount == null) {
                break missingId;
            }

            id = R.id.sbp_C2b_amount_wrap;
            TextInputLayout sbpC2bAmountWrap = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bAmountWrap == null) {
                break missingId;
            }

            id = R.id.sbp_C2b_button;
            BrandButton sbpC2bButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bButton == null) {
                break missingId;
            }

            id = R.id.sbp_C2b_button_container;
            LinearLayout sbpC2bButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bButtonContainer == null) {
                break missingId;
            }

            id = R.id.sbp_c2b_close;
            ImageView sbpC2bClose = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bClose == null) {
                break missingId;
            }

            id = R.id.sbpC2bPlaceholder;
            // Typed as plain View because the nested bind takes a View and checks the shape of the
            // placeholder layout itself.
            View sbpC2bPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bPlaceholder == null) {
                break missingId;
            }
            // If the placeholder lacks its own container child, the nested bind throws its own
            // NullPointerException naming R.id.container. That exception leaves this method
            // directly, bypassing the label block, so the message names the nested id rather than
            // one of this layout's.
            SbpC2bFormPlaceholderBinding binding_sbpC2bPlaceholder = SbpC2bFormPlaceholderBinding.bind(sbpC2bPlaceholder);

            id = R.id.sbpC2bSubtitle;
            BodyText sbpC2bSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bSubtitle == null) {
                break missingId;
            }

            id = R.id.sbpC2bTitle;
            HeaderText sbpC2bTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpC2bTitle == null) {
                break missingId;
            }

            id = R.id.sbpChooseBank;
            ConstraintLayout sbpChooseBank = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBank == null) {
                break missingId;
            }

            id = R.id.sbpChooseBankIcon;
            ImageView sbpChooseBankIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBankIcon == null) {
                break missingId;
            }

            id = R.id.sbpChooseBankTitle;
            BodyText sbpChooseBankTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBankTitle == null) {
                break missingId;
            }

            id = R.id.sbpQiwiBankIcon;
            ImageView sbpQiwiBankIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpQiwiBankIcon == null) {
                break missingId;
            }

            id = R.id.sbpQiwiBankSubtitle;
            BodyText sbpQiwiBankSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpQiwiBankSubtitle == null) {
                break missingId;
            }

            id = R.id.sbpQiwiBankTitle;
            BodyText sbpQiwiBankTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpQiwiBankTitle == null) {
                break missingId;
            }

            id = R.id.sbpSubscriptionCheckbox;
            CheckBox sbpSubscriptionCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sbpSubscriptionCheckbox == null) {
                break missingId;
            }

            id = R.id.sbpSubscriptionCheckboxWrapper;
            ConstraintLayout sbpSubscriptionCheckboxWrapper = ViewBindings.findChildViewById(rootView, id);
            if (sbpSubscriptionCheckboxWrapper == null) {
                break missingId;
            }

            id = R.id.sbpSubscriptionSubtitle;
            BodyText sbpSubscriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpSubscriptionSubtitle == null) {
                break missingId;
            }

            id = R.id.sbpSubscriptionTitle;
            BodyText sbpSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpSubscriptionTitle == null) {
                break missingId;
            }

            // Arguments go in constructor order by position. Many of them share a type, such as
            // the BodyText and ImageView views, so swapping two still compiles and silently binds
            // the wrong view. Adding a view means updating the field, the constructor and this
            // call in the same position.
            return new SbpC2bFormFragmentBinding((LinearLayout) rootView, balanceHit, contentLayout,
                    fieldContainer, qiwiBalance, sbpC2bAmount, sbpC2bAmountWrap, sbpC2bButton,
                    sbpC2bButtonContainer, sbpC2bClose, binding_sbpC2bPlaceholder, sbpC2bSubtitle,
                    sbpC2bTitle, sbpChooseBank, sbpChooseBankIcon, sbpChooseBankTitle,
                    sbpQiwiBankIcon, sbpQiwiBankSubtitle, sbpQiwiBankTitle, sbpSubscriptionCheckbox,
                    sbpSubscriptionCheckboxWrapper, sbpSubscriptionSubtitle, sbpSubscriptionTitle);
        }
        // Reached only through a break, so id is the one whose lookup returned null.
        // getResourceName turns it into a package:type/entry name ending in id/ and the view's
        // name, for example id/sbpChooseBank, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and is not attached
     * anywhere; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static SbpC2bFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpC2bFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the returned view is the new root that bind expects, not
        // the parent. Attaching is done by hand afterwards, which requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sbp_c2b_form_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
