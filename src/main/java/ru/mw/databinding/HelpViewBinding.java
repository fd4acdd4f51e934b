package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for help_view. root and container are the same LinearLayout, exposed under two
 * names.
 */
public final class HelpViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView helpText;

    private HelpViewBinding(
        @NonNull final LinearLayout root,
        @NonNull final LinearLayout container,
        @NonNull final TextView helpText) {

        this.root = root;
        this.container = container;
        this.helpText = helpText;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HelpViewBinding bind(@NonNull final View view) {
        // The root view is reused as container, and no child lookup happens for it.
        final LinearLayout container = (LinearLayout) view;
        // helpText is the only required child, and idx names it if the lookup fails.
        int idx = R.id.helpText;
        final View viewHelpText = ViewBindings.findChildViewById(view, R.id.helpText);
        if (viewHelpText != null) {
            // Throws ClassCastException if the helpText view is not a TextView.
            final TextView helpText = (TextView) viewHelpText;
            return new HelpViewBinding((LinearLayout) view, container, helpText);
        }
        final String name = view.getResources().getResourceName(idx);
        // The message carries the resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HelpViewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // No parent, so the root's layout params are ignored.
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HelpViewBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // Inflated unattached so bind receives the layout root, not the parent. A null parent with
        // attachToParent true fails in addView.
        final View view = layoutInflater.inflate(R.layout.help_view, parent, false);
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
