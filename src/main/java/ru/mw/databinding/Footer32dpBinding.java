/*
 * Wraps the footer_32dp layout, whose root is a FrameLayout with no child views looked up by id,
 * so getRoot is its only accessor. inflate always passes false to the inflater and then adds the
 * view itself when asked. The parent still supplies layout parameters during inflation.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class Footer32dpBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private Footer32dpBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static Footer32dpBinding bind(@NonNull View rootView) {
        // Null is rejected up front with a message naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root of the view is not a FrameLayout.
        return new Footer32dpBinding((FrameLayout) rootView);
    }

    @NonNull
    public static Footer32dpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Footer32dpBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.footer_32dp, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
