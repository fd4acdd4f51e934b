/*
 * Binds the activity_generic layout. Its LinearLayout root is exposed a second time as container.
 * The inflate overloads optionally attach the inflated tree to parent and then pass it to bind,
 * which casts the root and builds the holder.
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

public final class ActivityGenericBinding implements ViewBinding {
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    public final LinearLayout container;

    private ActivityGenericBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout container) {
        this.mRootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityGenericBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGenericBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params. Attaching is done by addView below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_generic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGenericBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields point at the root. A root that is not a LinearLayout fails here with a
        // ClassCastException.
        LinearLayout container = (LinearLayout) rootView;

        return new ActivityGenericBinding((LinearLayout) rootView, container);
    }
}
