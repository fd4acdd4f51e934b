/*
 * Wraps the inflated unbinding result layout, whose root must be a ConstraintLayout, and holds
 * typed references to its seven child views. Both inflate overloads inflate the layout resource
 * and pass the root to bind. bind looks up each child by id and either builds the binding or
 * throws, naming the first id it could not find. Every field is set once in the private
 * constructor, so a binding that exists always holds all of its views.
 */
package ru.mw.landaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pm.R;

public final class LandaZaUnbindingResultFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which is the ViewBinding contract; the public
     * fields cover the children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgLandaZaUnbindingSuccess;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final BrandButton unbindLandaZaGotoCard;

    @NonNull
    public final SimpleButton unbindLandaZaGotoMain;

    @NonNull
    public final LinearLayout unbindLandaZaResultContainer;

    @NonNull
    public final BodyText unbindingResultSubtitle;

    @NonNull
    public final HeaderText unbindingResultTitle;

    private LandaZaUnbindingResultFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgLandaZaUnbindingSuccess, @NonNull LinearLayout linearLayout6,
            @NonNull BrandButton unbindLandaZaGotoCard, @NonNull SimpleButton unbindLandaZaGotoMain,
            @NonNull LinearLayout unbindLandaZaResultContainer,
            @NonNull BodyText unbindingResultSubtitle,
            @NonNull HeaderText unbindingResultTitle) {
        this.rootView = rootView;
        this.imgLandaZaUnbindingSuccess = imgLandaZaUnbindingSuccess;
        this.linearLayout6 = linearLayout6;
        this.unbindLandaZaGotoCard = unbindLandaZaGotoCard;
        this.unbindLandaZaGotoMain = unbindLandaZaGotoMain;
        this.unbindLandaZaResultContainer = unbindLandaZaResultContainer;
        this.unbindingResultSubtitle = unbindingResultSubtitle;
        this.unbindingResultTitle = unbindingResultTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root element's layout params are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandaZaUnbindingResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent. Attaching is done separately below, which lets bind receive the
        // ConstraintLayout in both cases.
        View root = inflater.inflate(R.layout.mir_pay_unbinding_result_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LandaZaUnbindingResultFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that after a break it still holds the id of the view
        // that was missing. The labeled block lets every failed check jump straight to the error
        // path after it.
        int id;
        missingId: {
            id = R.id.imgLandaZaUnbindingSuccess;
            // Checks run in field order, so if several views are missing only the first is
            // reported; for example, if both the image and the title are absent, only
            // imgLandaZaUnbindingSuccess is named.
            ImageView imgLandaZaUnbindingSuccess = ViewBindings.findChildViewById(rootView, id);
            if (imgLandaZaUnbindingSuccess == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.unbind_mir_pay_goto_card;
            BrandButton unbindLandaZaGotoCard = ViewBindings.findChildViewById(rootView, id);
            if (unbindLandaZaGotoCard == null) {
                break missingId;
            }

            id = R.id.unbind_mir_pay_goto_main;
            SimpleButton unbindLandaZaGotoMain = ViewBindings.findChildViewById(rootView, id);
            if (unbindLandaZaGotoMain == null) {
                break missingId;
            }

            id = R.id.unbind_mir_pay_result_container;
            LinearLayout unbindLandaZaResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (unbindLandaZaResultContainer == null) {
                break missingId;
            }

            id = R.id.unbindingResultSubtitle;
            BodyText unbindingResultSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (unbindingResultSubtitle == null) {
                break missingId;
            }

            id = R.id.unbindingResultTitle;
            HeaderText unbindingResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (unbindingResultTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the bound root is not a ConstraintLayout.
            return new LandaZaUnbindingResultFragmentBinding((ConstraintLayout) rootView,
                    imgLandaZaUnbindingSuccess, linearLayout6, unbindLandaZaGotoCard,
                    unbindLandaZaGotoMain, unbindLandaZaResultContainer, unbindingResultSubtitle,
                    unbindingResultTitle);
        }
        // getResourceName turns the numeric id into its full name in the form package:id/name, for
        // example ending in id/unbindingResultTitle when the title lookup failed, so the message
        // names the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
