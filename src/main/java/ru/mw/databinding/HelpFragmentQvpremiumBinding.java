/*
 * Gives typed access to the help_fragment_qvpremium layout, a LinearLayout root whose children
 * include a button container and a help content view. Both inflate overloads inflate the layout
 * detached, add the view to the parent only if asked, and then call bind. bind finds each child by
 * id and wraps it in BottomButtonControllerBinding or HelpViewBinding. It either returns a
 * complete binding or throws, never a partial one.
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

public final class HelpFragmentQvpremiumBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final BottomButtonControllerBinding bottomButtons;

    @NonNull
    public final HelpViewBinding helpView;

    private HelpFragmentQvpremiumBinding(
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
    public static HelpFragmentQvpremiumBinding bind(@NonNull final View view) {
        // idx always holds the id being looked up, so after a failed lookup it names the first
        // view that was not found.
        int idx = R.id.helpButtonsContainer;
        final View viewBottomButtons = ViewBindings.findChildViewById(view, R.id.helpButtonsContainer);
        if (viewBottomButtons != null) {
            final BottomButtonControllerBinding bottomButtons = BottomButtonControllerBinding.bind(viewBottomButtons);
            idx = R.id.helpContent;
            final View viewHelpView = ViewBindings.findChildViewById(view, R.id.helpContent);
            if (viewHelpView != null) {
                final HelpViewBinding helpView = HelpViewBinding.bind(viewHelpView);
                return new HelpFragmentQvpremiumBinding((LinearLayout) view, bottomButtons, helpView);
            }
        }
        // For example, if helpButtonsContainer is found but helpContent is not, idx is helpContent
        // and the message names that resource.
        final String name = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HelpFragmentQvpremiumBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HelpFragmentQvpremiumBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // Inflating detached keeps the returned view the layout root, which bind casts to
        // LinearLayout; attaching is then done by hand.
        final View view = layoutInflater.inflate(R.layout.help_fragment_qvpremium, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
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
