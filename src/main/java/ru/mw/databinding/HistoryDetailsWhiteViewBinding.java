package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * View binding for history_details_white_view. root and container refer to the same LinearLayout,
 * and no child views are looked up.
 */
public final class HistoryDetailsWhiteViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout container;

    private HistoryDetailsWhiteViewBinding(@NonNull final LinearLayout root,
        @NonNull final LinearLayout container) {
        this.root = root;
        this.container = container;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HistoryDetailsWhiteViewBinding bind(@NonNull final View view) {
        // A null view is rejected explicitly with the message "rootView", despite @NonNull.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a LinearLayout. The same object becomes
        // both fields.
        final LinearLayout container = (LinearLayout) view;
        return new HistoryDetailsWhiteViewBinding((LinearLayout) view, container);
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HistoryDetailsWhiteViewBinding inflate(
        @NonNull final LayoutInflater layoutInflater) {
        // No parent is passed, so the root's layout params are not applied.
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HistoryDetailsWhiteViewBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // attachToRoot false keeps the layout root as the returned view. A null parent with
        // attachToParent true fails in addView.
        final View view = layoutInflater.inflate(R.layout.history_details_white_view, parent,
            false);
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
