/*
 * Gives typed access to the views of the passport_confirmation_id layout without separate
 * findViewById calls. Both inflate overloads build the view tree and pass its root to bind, which
 * finds each child by id, casts it and builds the holder through the private constructor. The root
 * RelativeLayout is stored twice, as root and as rootContainer, so getRoot() and rootContainer
 * return the same object. If a required child is absent, binding stops with a NullPointerException
 * that names that child's resource.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class PassportConfirmationIdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final BrandButton bigOrangeNext;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * This is the root view itself. bind casts it and does not look it up by id, so it can never
     * be the reason binding fails.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    @NonNull
    public final LinearLayout passportContainerWhite;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ClearableEditTextLight uniques;

    /**
     * Only bind calls this constructor, and it does so after every lookup has succeeded, so each
     * public field is non-null for the holder's whole lifetime.
     */
    private PassportConfirmationIdBinding(@NonNull RelativeLayout root,
            @NonNull BrandButton bigOrangeNext, @NonNull TextInputLayout inputLayout,
            @NonNull RelativeLayout rootContainer, @NonNull LinearLayout passportContainerWhite,
            @NonNull ScrollView scrollView, @NonNull ClearableEditTextLight uniques) {
        this.root = root;
        this.bigOrangeNext = bigOrangeNext;
        this.inputLayout = inputLayout;
        this.rootContainer = rootContainer;
        this.passportContainerWhite = passportContainerWhite;
        this.scrollView = scrollView;
        this.uniques = uniques;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PassportConfirmationIdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PassportConfirmationIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attachToRoot set to false, so it returns the layout's
        // own root rather than the parent. parent only supplies layout params, and attaching is
        // done by addView below. Passing attachToParent as true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.passport_confirmation_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PassportConfirmationIdBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        // This labeled block is the single failure exit. Each lookup that fails breaks out with id
        // still set to the view that was not found. Only a run in which all four lookups succeed
        // reaches the return.
        missingId: {
            id = R.id.big_orange_next;
            BrandButton bigOrangeNext = (BrandButton) ViewBindings.findChildViewById(rootView, id);
            if (bigOrangeNext == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // No lookup happens here. The cast throws a ClassCastException if the layout root is
            // not a RelativeLayout.
            RelativeLayout rootContainer = (RelativeLayout) rootView;

            id = R.id.passport_container_white;
            LinearLayout passportContainerWhite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (passportContainerWhite == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.uniques;
            ClearableEditTextLight uniques = (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
            if (uniques == null) {
                break missingId;
            }

            return new PassportConfirmationIdBinding((RelativeLayout) rootView, bigOrangeNext,
                    inputLayout, rootContainer, passportContainerWhite, scrollView, uniques);
        }
        // Example: if uniques is absent, id equals R.id.uniques. getResourceName turns it into the
        // full package:type/name form, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
