/*
 * Wraps a layout whose root is a FrameLayout and exposes only that root, as the typed handle for
 * the critical screen's placeholder container. inflate creates the layout and delegates to bind,
 * which only checks for null and casts.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import st.R;

public final class UserRatingCriticalHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    private UserRatingCriticalHolderBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserRatingCriticalHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRatingCriticalHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. If attachToParent is true and parent is null,
        // the addView call below throws a NullPointerException.
        View root = inflater.inflate(R.layout.user_rating_critical_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRatingCriticalHolderBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException naming rootView even where the
        // annotation is not enforced. A root that is not a FrameLayout throws a ClassCastException
        // on the next line instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new UserRatingCriticalHolderBinding((FrameLayout) rootView);
    }
}
