/*
 * Binds the views of the sbp_withdrawal_confirmation layout to typed final fields, so callers
 * reach each widget without their own id lookups. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up each required child by id, wraps the placeholder child in
 * its own SbpWithdrawalPlaceholderBinding and passes everything to the private constructor. A
 * binding is built only when every lookup succeeds; a missing id ends bind with an exception
 * instead. The root must be a FrameLayout, because bind casts it and also reuses it as
 * sbpWithdrawalContainer.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

import resources.R2;

/**
 * Holds the inflated root plus one final reference per required view. Instances come only from
 * bind, which checks each lookup for null first, so the fields are set from views that were
 * actually found.
 */
public final class SbpWithdrawalConfirmationBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind sets it to the same object it stores in
     * sbpWithdrawalContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout sbpChooseBank;

    @NonNull
    public final ImageView sbpChooseBankIcon;

    @NonNull
    public final BodyText sbpChooseBankTitle;

    @NonNull
    public final ImageView sbpLogoWithdrawal;

    @NonNull
    public final ImageView sbpQiwiBankIcon;

    @NonNull
    public final BodyText sbpQiwiBankTitle;

    @NonNull
    public final CheckBox sbpWithdrawalCheckbox;

    @NonNull
    public final BodyText sbpWithdrawalCheckboxText;

    @NonNull
    public final ImageView sbpWithdrawalClose;

    @NonNull
    public final BodyText sbpWithdrawalCommission;

    @NonNull
    public final BrandButton sbpWithdrawalConfirmButton;

    /**
     * Not looked up by id: bind stores the root view itself here, so this field and getRoot refer
     * to one FrameLayout.
     */
    @NonNull
    public final FrameLayout sbpWithdrawalContainer;

    /**
     * A nested binding for the placeholder child, already bound by bind, so its container field is
     * resolved as well.
     */
    @NonNull
    public final SbpWithdrawalPlaceholderBinding sbpWithdrawalPlaceholder;

    @NonNull
    public final BodyText sbpWithdrawalTariffs;

    @NonNull
    public final HeaderText sbpWithdrawalTitle;

    @NonNull
    public final LinearLayout withdrawalButtonContainer;

    /**
     * Only stores references; all presence checks happen in bind before this is called.
     */
    private SbpWithdrawalConfirmationBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout sbpChooseBank, @NonNull ImageView sbpChooseBankIcon,
            @NonNull BodyText sbpChooseBankTitle, @NonNull ImageView sbpLogoWithdrawal,
            @NonNull ImageView sbpQiwiBankIcon, @NonNull BodyText sbpQiwiBankTitle,
            @NonNull CheckBox sbpWithdrawalCheckbox, @NonNull BodyText sbpWithdrawalCheckboxText,
            @NonNull ImageView sbpWithdrawalClose, @NonNull BodyText sbpWithdrawalCommission,
            @NonNull BrandButton sbpWithdrawalConfirmButton,
            @NonNull FrameLayout sbpWithdrawalContainer,
            @NonNull SbpWithdrawalPlaceholderBinding sbpWithdrawalPlaceholder,
            @NonNull BodyText sbpWithdrawalTariffs, @NonNull HeaderText sbpWithdrawalTitle,
            @NonNull LinearLayout withdrawalButtonContainer) {
        this.rootView = rootView;
        this.sbpChooseBank = sbpChooseBank;
        this.sbpChooseBankIcon = sbpChooseBankIcon;
        this.sbpChooseBankTitle = sbpChooseBankTitle;
        this.sbpLogoWithdrawal = sbpLogoWithdrawal;
        this.sbpQiwiBankIcon = sbpQiwiBankIcon;
        this.sbpQiwiBankTitle = sbpQiwiBankTitle;
        this.sbpWithdrawalCheckbox = sbpWithdrawalCheckbox;
        this.sbpWithdrawalCheckboxText = sbpWithdrawalCheckboxText;
        this.sbpWithdrawalClose = sbpWithdrawalClose;
        this.sbpWithdrawalCommission = sbpWithdrawalCommission;
        this.sbpWithdrawalConfirmButton = sbpWithdrawalConfirmButton;
        this.sbpWithdrawalContainer = sbpWithdrawalContainer;
        this.sbpWithdrawalPlaceholder = sbpWithdrawalPlaceholder;
        this.sbpWithdrawalTariffs = sbpWithdrawalTariffs;
        this.sbpWithdrawalTitle = sbpWithdrawalTitle;
        this.withdrawalButtonContainer = withdrawalButtonContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the required children of rootView by id and builds the binding. The labeled block
     * missingId lets any failed lookup jump straight to the error path. Because id is reassigned
     * just before each lookup, it still holds the id that failed when the break happens. Lookups
     * run in field order, so if several views are missing, only the first one is named.
     */
    @NonNull
    public static SbpWithdrawalConfirmationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R2.id.sbpChooseBank;
            // findChildViewById searches the views below rootView and returns null when none
            // carries the id, which the check below turns into a break.
            ConstraintLayout sbpChooseBank = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBank == null) {
                break missingId;
            }

            id = R2.id.sbpChooseBankIcon;
            ImageView sbpChooseBankIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBankIcon == null) {
                break missingId;
            }

            id = R2.id.sbpChooseBankTitle;
            BodyText sbpChooseBankTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpChooseBankTitle == null) {
                break missingId;
            }

            id = R2.id.sbpLogoWithdrawal;
            ImageView sbpLogoWithdrawal = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogoWithdrawal == null) {
                break missingId;
            }

            id = R2.id.sbpQiwiBankIcon;
            ImageView sbpQiwiBankIcon = ViewBindings.findChildViewById(rootView, id);
            if (sbpQiwiBankIcon == null) {
                break missingId;
            }

            id = R2.id.sbpQiwiBankTitle;
            BodyText sbpQiwiBankTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpQiwiBankTitle == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalCheckbox;
            CheckBox sbpWithdrawalCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalCheckbox == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalCheckboxText;
            BodyText sbpWithdrawalCheckboxText = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalCheckboxText == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalClose;
            ImageView sbpWithdrawalClose = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalClose == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalCommission;
            BodyText sbpWithdrawalCommission = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalCommission == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalConfirmButton;
            BrandButton sbpWithdrawalConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalConfirmButton == null) {
                break missingId;
            }

            // The container is the root itself, so this cast throws ClassCastException, rather
            // than breaking to missingId, if the layout root is not a FrameLayout. id is left
            // unchanged here because nothing is looked up.
            FrameLayout sbpWithdrawalContainer = (FrameLayout) rootView;

            id = R2.id.sbpWithdrawalPlaceholder;
            // Fetched as a plain View because its type is checked by the nested bind below.
            View sbpWithdrawalPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalPlaceholder == null) {
                break missingId;
            }
            // The nested bind needs the found view to be a FrameLayout holding a LinearLayout with
            // id container. If that child is missing, the nested bind throws its own exception
            // naming that id, so the error does not pass through this method's missingId path.
            SbpWithdrawalPlaceholderBinding binding_sbpWithdrawalPlaceholder = SbpWithdrawalPlaceholderBinding.bind(sbpWithdrawalPlaceholder);

            id = R2.id.sbpWithdrawalTariffs;
            BodyText sbpWithdrawalTariffs = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalTariffs == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalTitle;
            HeaderText sbpWithdrawalTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalTitle == null) {
                break missingId;
            }

            id = R2.id.withdrawalButtonContainer;
            LinearLayout withdrawalButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (withdrawalButtonContainer == null) {
                break missingId;
            }

            return new SbpWithdrawalConfirmationBinding((FrameLayout) rootView, sbpChooseBank,
                    sbpChooseBankIcon, sbpChooseBankTitle, sbpLogoWithdrawal, sbpQiwiBankIcon,
                    sbpQiwiBankTitle, sbpWithdrawalCheckbox, sbpWithdrawalCheckboxText,
                    sbpWithdrawalClose, sbpWithdrawalCommission, sbpWithdrawalConfirmButton,
                    sbpWithdrawalContainer, binding_sbpWithdrawalPlaceholder, sbpWithdrawalTariffs,
                    sbpWithdrawalTitle, withdrawalButtonContainer);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form; for example, a missing sbpWithdrawalTitle yields a name ending
        // in id/sbpWithdrawalTitle, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SbpWithdrawalConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpWithdrawalConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root rather than the
        // parent; the parent, when given, still supplies the root's layout params.
        View root = inflater.inflate(R2.layout.sbp_withdrawal_confirmation, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind, not this method, checks the children, so inflating a layout with missing children
        // fails the same way bind does.
        return bind(root);
    }
}
