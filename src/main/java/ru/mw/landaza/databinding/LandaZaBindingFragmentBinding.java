/*
 * Gives typed access to the RelativeLayout root of mir_pay_binding_fragment and six child views:
 * two buttons, a title, a subtitle, a close image and a picture. inflate builds the hierarchy and
 * calls bind. bind looks each child up by id under the root and either returns a fully filled
 * binding or throws, so every field of a returned instance is non-null.
 */
package ru.mw.landaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import landaza.R;

/**
 * Binds accesses to views from layout mir_pay_binding_fragment.xml.
 */
public final class LandaZaBindingFragmentBinding implements ViewBinding {
    /**
     * The top RelativeLayout; getRoot returns it, and contentLayout refers to this same object.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BrandButton bindButton;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final BodyText bindingSubtitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final HeaderText bindingTitle;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final ImageView closeButton;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final ImageView imgLandaZaBinding;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final SimpleButton moreAboutButton;

    /**
     * Only stores references; all lookups and null checks happen in bind before this runs.
     */
    private LandaZaBindingFragmentBinding(@NonNull final RelativeLayout _root,
            @NonNull final BrandButton _bindButton, @NonNull final BodyText _bindingSubtitle,
            @NonNull final HeaderText _bindingTitle, @NonNull final ImageView _closeButton,
            @NonNull final RelativeLayout _contentLayout,
            @NonNull final ImageView _imgLandaZaBinding,
            @NonNull final SimpleButton _moreAboutButton) {
        root = _root;
        bindButton = _bindButton;
        bindingSubtitle = _bindingSubtitle;
        bindingTitle = _bindingTitle;
        closeButton = _closeButton;
        contentLayout = _contentLayout;
        imgLandaZaBinding = _imgLandaZaBinding;
        moreAboutButton = _moreAboutButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LandaZaBindingFragmentBinding bind(@NonNull final View view) {
        // CHECKSTYLE:OFF
        int id;
        // Labeled block: a missing view breaks out while id still holds the id that failed, and
        // the code after the block turns that id into the error. Example: if bindButton is found
        // but bindingSubtitle is not, id equals R.id.bindingSubtitle on exit.
        missingId: {
            id = R.id.bindButton;
            // findChildViewById searches beneath view; a view of the wrong class fails the cast
            // with ClassCastException instead of taking the missing-id path.
            BrandButton bindButton = (BrandButton) ViewBindings.findChildViewById(view, id);
            if (bindButton == null) {
                break missingId;
            }

            id = R.id.bindingSubtitle;
            BodyText bindingSubtitle = (BodyText) ViewBindings.findChildViewById(view, id);
            if (bindingSubtitle == null) {
                break missingId;
            }

            id = R.id.bindingTitle;
            HeaderText bindingTitle = (HeaderText) ViewBindings.findChildViewById(view, id);
            if (bindingTitle == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            // contentLayout is the root itself, cast rather than looked up, so it can never
            // trigger the missing-id path.
            final RelativeLayout contentLayout = (RelativeLayout) view;

            id = R.id.imgLandaZaBinding;
            ImageView imgLandaZaBinding = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgLandaZaBinding == null) {
                break missingId;
            }

            id = R.id.moreAboutButton;
            SimpleButton moreAboutButton = (SimpleButton) ViewBindings.findChildViewById(view, id);
            if (moreAboutButton == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new LandaZaBindingFragmentBinding((RelativeLayout) view, bindButton,
                    bindingSubtitle, bindingTitle, closeButton, contentLayout, imgLandaZaBinding,
                    moreAboutButton);
        }
        // CHECKSTYLE:ON
        final String missingId = view.getResources().getResourceName(id);
        // getResourceName turns the failed numeric id into its resource name for the message; the
        // NullPointerException signals a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LandaZaBindingFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LandaZaBindingFragmentBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, never by the inflater.
        final View root = inflater.inflate(R.layout.mir_pay_binding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
