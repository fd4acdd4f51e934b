/*
 * Wraps the root of R.layout.activity_support, a FrameLayout, with no child fields. inflate()
 * inflates it, optionally adds it to a parent, and passes the root to bind().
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

public final class ActivitySupportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivitySupportBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static ActivitySupportBinding bind(@NonNull View view) {
        if (view != null) {
            // After the null check the view is cast to FrameLayout, so a root of another type
            // fails with ClassCastException rather than the rootView message.
            return new ActivitySupportBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the layout root itself. The parent, when
        // given, supplies layout params and is attached to only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_support, viewGroup, false);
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
