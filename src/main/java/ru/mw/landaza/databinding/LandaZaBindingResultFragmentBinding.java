/*
 * Gives typed access to the ConstraintLayout root of mir_pay_binding_result_fragment and six child
 * views: a status image, a title, a subtitle, two buttons and a LinearLayout. inflate creates the
 * hierarchy and passes it to bind. bind resolves each child by id in a fixed order and stops at
 * the first one that is missing, so a returned binding always has every field set. The root is
 * exposed twice, as getRoot() and as the layout field.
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

import landaza.R;

/**
 * Binds accesses to views from layout mir_pay_binding_result_fragment.xml.
 */
public final class LandaZaBindingResultFragmentBinding implements ViewBinding {
    /**
     * The same ConstraintLayout object is also stored in layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final SimpleButton closeButton;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BrandButton goToCardButton;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final ImageView imgStatus;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BodyText subTitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final HeaderText title;

    /**
     * Only assigns; bind has already checked every argument for null.
     */
    private LandaZaBindingResultFragmentBinding(
            @NonNull final androidx.constraintlayout.widget.ConstraintLayout _root,
            @NonNull final SimpleButton _closeButton,
            @NonNull final androidx.constraintlayout.widget.ConstraintLayout _layout,
            @NonNull final BrandButton _goToCardButton, @NonNull final ImageView _imgStatus,
            @NonNull final LinearLayout _linearLayout, @NonNull final BodyText _subTitle,
            @NonNull final HeaderText _title) {
        root = _root;
        closeButton = _closeButton;
        layout = _layout;
        goToCardButton = _goToCardButton;
        imgStatus = _imgStatus;
        linearLayout = _linearLayout;
        subTitle = _subTitle;
        title = _title;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LandaZaBindingResultFragmentBinding bind(@NonNull final View view) {
        // CHECKSTYLE:OFF
        int id;
        // Each lookup that returns null breaks out of this block with id set to the failing id,
        // which the lines after the block report.
        missingId: {
            id = R.id.closeButton;
            SimpleButton closeButton = (SimpleButton) ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root is cast after closeButton is looked up, so a missing closeButton is
            // reported before a wrong root class raises ClassCastException here.
            final androidx.constraintlayout.widget.ConstraintLayout layout =
                    (androidx.constraintlayout.widget.ConstraintLayout) view;

            id = R.id.goToCardButton;
            BrandButton goToCardButton = (BrandButton) ViewBindings.findChildViewById(view, id);
            if (goToCardButton == null) {
                break missingId;
            }

            id = R.id.imgStatus;
            ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgStatus == null) {
                break missingId;
            }

            // The field name linearLayout differs from the id linearLayout6; renaming either must
            // keep this lookup in step.
            id = R.id.linearLayout6;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The id sub_title is stored in the camel-case field subTitle.
            id = R.id.sub_title;
            BodyText subTitle = (BodyText) ViewBindings.findChildViewById(view, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            HeaderText title = (HeaderText) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all six child lookups succeeded; the root goes in both as root and
            // as layout.
            return new LandaZaBindingResultFragmentBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) view, closeButton, layout,
                    goToCardButton, imgStatus, linearLayout, subTitle, title);
        }
        // CHECKSTYLE:ON
        final String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the name getResourceName returns, in its
        // package:type/entry form, for example the entry title when the title view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LandaZaBindingResultFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandaZaBindingResultFragmentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation rather than by the inflater.
        final View root = inflater.inflate(R.layout.mir_pay_binding_result_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
