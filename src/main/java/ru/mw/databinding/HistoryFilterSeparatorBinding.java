/*
 * Wraps the history_filter_separator layout, which has no child views referenced from code, so the
 * binding holds only its LinearLayout root. Both inflate overloads feed bind, which rejects a null
 * view and casts the rest.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class HistoryFilterSeparatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private HistoryFilterSeparatorBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryFilterSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryFilterSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true, parent must be non-null for the following
        // addView.
        View root = inflater.inflate(R.layout.history_filter_separator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryFilterSeparatorBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type fails here with ClassCastException, not with a missing-view
        // error.
        return new HistoryFilterSeparatorBinding((LinearLayout) rootView);
    }

}
