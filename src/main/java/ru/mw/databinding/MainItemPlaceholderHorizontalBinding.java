/*
 * Binds the main_item_placeholder_horizontal layout. inflate builds the view tree, and bind finds
 * the stripe view and the ReflectionPlaceholderFrameLayout beneath the LinearLayout root and
 * stores all three in a new instance. Lookups run in a fixed order inside a labeled block, and the
 * first one that comes back null ends the block and becomes an exception naming that id.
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
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class MainItemPlaceholderHorizontalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View horizontalStripe;

    @NonNull
    public final ReflectionPlaceholderFrameLayout placeholderContainer;

    private MainItemPlaceholderHorizontalBinding(@NonNull LinearLayout rootView,
            @NonNull View horizontalStripe,
            @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
        this.rootView = rootView;
        this.horizontalStripe = horizontalStripe;
        this.placeholderContainer = placeholderContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainItemPlaceholderHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainItemPlaceholderHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since only the addView below
        // attaches the root.
        View root = inflater.inflate(R.layout.main_item_placeholder_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainItemPlaceholderHorizontalBinding bind(@NonNull View rootView) {
        // Set right before each lookup so that, after a break, it still names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.horizontal_stripe;
            View horizontalStripe = ViewBindings.findChildViewById(rootView, id);
            if (horizontalStripe == null) {
                break missingId;
            }

            id = R.id.placeholder_container;
            ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) {
                break missingId;
            }

            // The root has to be a LinearLayout; any other type throws ClassCastException.
            return new MainItemPlaceholderHorizontalBinding((LinearLayout) rootView, horizontalStripe,
                    placeholderContainer);
        }
        // For example, with both children absent, the stripe lookup breaks first, so the message
        // names only horizontal_stripe.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
