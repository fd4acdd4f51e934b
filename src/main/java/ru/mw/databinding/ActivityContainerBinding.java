/*
 * Binds the activity_container layout. Its root is a LinearLayout that is also exposed as the
 * container field. The inflate overloads build the view tree and pass it to bind, which casts the
 * root and creates the holder. bind also accepts a view inflated elsewhere.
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

public final class ActivityContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final LinearLayout container;

    private ActivityContainerBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout container) {
        this.mRootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true, parent must be
        // non-null, because it is attached explicitly on the next lines.
        View root = inflater.inflate(R.layout.activity_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // The root is itself the container, so both fields refer to the same object. A root that
        // is not a LinearLayout fails here with a ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        return new ActivityContainerBinding((LinearLayout) rootView, container);
    }
}
