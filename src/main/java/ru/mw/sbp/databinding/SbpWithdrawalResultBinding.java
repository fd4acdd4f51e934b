/*
 * Binds the sbp_withdrawal_result layout to typed fields: text for the bank, amount and title, a
 * status image, a close image, a logo and a button. Each inflate overload inflates the layout and
 * passes its root to bind. bind looks up each child by id and builds the binding only when all are
 * present; otherwise it throws, naming the first missing id. The root must be a ConstraintLayout,
 * which is both returned by getRoot and exposed as the public field root.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import resources.R2;

public final class SbpWithdrawalResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BodyText bankHeader;

    @NonNull
    public final BodyText bankTitle;

    @NonNull
    public final ImageView closeButton;

    /**
     * Filled from the view with id sbpLogo, not an id named logo, so renaming either side needs
     * the other kept in step.
     */
    @NonNull
    public final ImageView logo;

    /**
     * The root view itself, the same object getRoot returns; bind does not look it up by id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final HeaderText sbpWithdrawalResultAmount;

    @NonNull
    public final SimpleButton sbpWithdrawalResultButton;

    @NonNull
    public final HeaderText sbpWithdrawalResultTitle;

    @NonNull
    public final ImageView sbpWithdrawalStatusImage;

    private SbpWithdrawalResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull BodyText bankHeader, @NonNull BodyText bankTitle,
            @NonNull ImageView closeButton, @NonNull ImageView logo,
            @NonNull ConstraintLayout root, @NonNull HeaderText sbpWithdrawalResultAmount,
            @NonNull SimpleButton sbpWithdrawalResultButton,
            @NonNull HeaderText sbpWithdrawalResultTitle,
            @NonNull ImageView sbpWithdrawalStatusImage) {
        this.rootView = rootView;
        this.bankHeader = bankHeader;
        this.bankTitle = bankTitle;
        this.closeButton = closeButton;
        this.logo = logo;
        this.root = root;
        this.sbpWithdrawalResultAmount = sbpWithdrawalResultAmount;
        this.sbpWithdrawalResultButton = sbpWithdrawalResultButton;
        this.sbpWithdrawalResultTitle = sbpWithdrawalResultTitle;
        this.sbpWithdrawalStatusImage = sbpWithdrawalStatusImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child in order, reassigning id before each lookup so that a break to missingId
     * leaves id on the view that failed. For example, if bankTitle is found but closeButton is
     * not, the message names closeButton.
     */
    @NonNull
    public static SbpWithdrawalResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R2.id.bankHeader;
            BodyText bankHeader = ViewBindings.findChildViewById(rootView, id);
            if (bankHeader == null) {
                break missingId;
            }

            id = R2.id.bankTitle;
            BodyText bankTitle = ViewBindings.findChildViewById(rootView, id);
            if (bankTitle == null) {
                break missingId;
            }

            id = R2.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R2.id.sbpLogo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // No lookup happens here, so id keeps sbpLogo's value. The cast throws
            // ClassCastException, not the missing-view error, when the root is another type.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R2.id.sbpWithdrawalResultAmount;
            HeaderText sbpWithdrawalResultAmount = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalResultAmount == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalResultButton;
            SimpleButton sbpWithdrawalResultButton = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalResultButton == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalResultTitle;
            HeaderText sbpWithdrawalResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalResultTitle == null) {
                break missingId;
            }

            id = R2.id.sbpWithdrawalStatusImage;
            ImageView sbpWithdrawalStatusImage = ViewBindings.findChildViewById(rootView, id);
            if (sbpWithdrawalStatusImage == null) {
                break missingId;
            }

            return new SbpWithdrawalResultBinding((ConstraintLayout) rootView, bankHeader,
                    bankTitle, closeButton, logo, root, sbpWithdrawalResultAmount,
                    sbpWithdrawalResultButton, sbpWithdrawalResultTitle, sbpWithdrawalStatusImage);
        }
        // getResourceName gives the full package:type/name form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SbpWithdrawalResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpWithdrawalResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the layout root. Attaching is
        // done below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R2.layout.sbp_withdrawal_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes this inflate throw just as bind does.
        return bind(root);
    }
}
