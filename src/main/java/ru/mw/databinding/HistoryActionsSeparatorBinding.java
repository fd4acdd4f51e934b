package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

/**
 * Binding for a layout with no looked-up children. It only wraps the root, which may be any View
 * type.
 */
public final class HistoryActionsSeparatorBinding implements ViewBinding {

    @NonNull
    private final View root;

    private HistoryActionsSeparatorBinding(@NonNull final View root) {
        this.root = root;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HistoryActionsSeparatorBinding bind(@NonNull final View view) {
        // The explicit check rejects null despite @NonNull, with the message "rootView", rather
        // than wrapping null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new HistoryActionsSeparatorBinding(view);
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HistoryActionsSeparatorBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Without a parent, the root's layout params from XML are not applied.
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HistoryActionsSeparatorBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // The view is added to the parent only on request. A null parent with attachToParent true
        // fails in addView.
        final View view = layoutInflater.inflate(R.layout.history_actions_separator, parent, false);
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
    public View getRoot() {
        return root;
    }

}
