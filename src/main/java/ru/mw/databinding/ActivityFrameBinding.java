/*
 * Binds the activity_frame layout. Its FrameLayout root is also published as frameContainer. The
 * inflate overloads inflate without attaching, add the tree to parent on request, and delegate to
 * bind, which casts the root and builds the holder.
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

public final class ActivityFrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final FrameLayout frameContainer;

    private ActivityFrameBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameContainer) {
        this.mRootLayout = rootLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at this point. A non-null parent is required if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFrameBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // Root and frameContainer are one object. A non-FrameLayout root fails with a
        // ClassCastException.
        FrameLayout frameContainer = (FrameLayout) rootView;

        return new ActivityFrameBinding((FrameLayout) rootView, frameContainer);
    }
}
