/*
 * Binds the activity_sbp_replenish layout, a FrameLayout root with no looked-up children, to a
 * holder exposing it as layout and via getRoot. bind accepts any existing view of that layout;
 * inflate creates one first.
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

public final class ActivitySbpReplenishBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySbpReplenishBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.layout = frameLayout2;
    }

    @NonNull
    public static ActivitySbpReplenishBinding bind(@NonNull View view) {
        if (view != null) {
            // A view that is not a FrameLayout throws ClassCastException at this cast, before the
            // holder is built.
            return new ActivitySbpReplenishBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySbpReplenishBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing null and false yields a detached view whose root layout params from the XML are
        // dropped.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySbpReplenishBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_sbp_replenish, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // h1.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
