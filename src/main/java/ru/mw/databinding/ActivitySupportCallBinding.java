/*
 * Wraps the root of R.layout.activity_support_call. inflate() inflates it, optionally adds it to a
 * parent and passes the root to bind(), which stores the root FrameLayout both as rootView and as
 * the public contentLayout.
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

public final class ActivitySupportCallBinding implements ViewBinding {
    /**
     * Not a separate child: it references the same FrameLayout as rootView, so views added here go
     * directly into the root.
     */
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySupportCallBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.contentLayout = frameLayout2;
    }

    @NonNull
    public static ActivitySupportCallBinding bind(@NonNull View view) {
        if (view != null) {
            // One cast serves both fields, and a root that is not a FrameLayout fails here with
            // ClassCastException.
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivitySupportCallBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySupportCallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySupportCallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_support_call, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
