/*
 * Binds the help_fragment_qvpremium_no_image layout. Its LinearLayout root must contain a
 * helpButtonsContainer view, bound as BottomButtonControllerBinding, and a helpContent view, bound
 * as HelpViewBinding. inflate produces a detached view, adds it to the parent only on request, and
 * hands it to bind; callers may also call bind directly on a view they inflated themselves. Any
 * missing child makes bind throw, so the public fields are never null.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class HelpFragmentQvpremiumNoImageBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final BottomButtonControllerBinding bottomButtons;

    @NonNull
    public final HelpViewBinding helpView;

    private HelpFragmentQvpremiumNoImageBinding(
        @NonNull final LinearLayout root,
        @NonNull final BottomButtonControllerBinding bottomButtons,
        @NonNull final HelpViewBinding helpView) {

        this.root = root;
        this.bottomButtons = bottomButtons;
        this.helpView = helpView;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HelpFragmentQvpremiumNoImageBinding bind(@NonNull final View view) {
        // The lookups run in a fixed order, button container first, and idx is advanced before
        // each one to record which id a failure refers to.
        int idx = R.id.helpButtonsContainer;
        final View viewBottomButtons = ViewBindings.findChildViewById(view, R.id.helpButtonsContainer);
        if (viewBottomButtons != null) {
            final BottomButtonControllerBinding bottomButtons = BottomButtonControllerBinding.bind(viewBottomButtons);
            idx = R.id.helpContent;
            final View viewHelpView = ViewBindings.findChildViewById(view, R.id.helpContent);
            if (viewHelpView != null) {
                final HelpViewBinding helpView = HelpViewBinding.bind(viewHelpView);
                // The root is cast to LinearLayout, so passing any other view type raises
                // ClassCastException.
                return new HelpFragmentQvpremiumNoImageBinding((LinearLayout) view, bottomButtons, helpView);
            }
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        final String name = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HelpFragmentQvpremiumNoImageBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HelpFragmentQvpremiumNoImageBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the layout's own root rather
        // than the parent.
        final View view = layoutInflater.inflate(R.layout.help_fragment_qvpremium_no_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
