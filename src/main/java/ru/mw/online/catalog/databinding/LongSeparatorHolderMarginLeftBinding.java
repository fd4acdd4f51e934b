/*
 * Binding for a separator layout whose root view is the whole binding. No child views are looked
 * up, so bind accepts any View and rejects only null. inflate creates
 * long_separator_holder_margin_left and hands it to bind.
 */
package ru.mw.online.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class LongSeparatorHolderMarginLeftBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LongSeparatorHolderMarginLeftBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LongSeparatorHolderMarginLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LongSeparatorHolderMarginLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflating against the parent without attaching lets it supply layout params, and
        // attachToParent decides whether the view is added.
        View root = inflater.inflate(R.layout.long_separator_holder_margin_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LongSeparatorHolderMarginLeftBinding bind(@NonNull View rootView) {
        // With no children to look up, null is the one input bind rejects; any other View is kept
        // as is.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LongSeparatorHolderMarginLeftBinding(rootView);
    }
}
