/*
 * Wraps the activity_sbp_replenish layout, whose root is a FrameLayout. inflate creates the view
 * without attaching it, adds it to the parent only on request, and passes it to bind. bind checks
 * for null, casts the root and uses it for both the private root and the public layout field. No
 * child lookups take place.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import sbp.R2;

public final class ActivitySbpReplenishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Holds the same object as rootLayout, because bind passes the cast root twice.
     */
    @NonNull
    public final FrameLayout layout;

    private ActivitySbpReplenishBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
        this.rootLayout = rootView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySbpReplenishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySbpReplenishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false lets the parent supply layout parameters without adding the view
        // twice when the flag below is true.
        View root = inflater.inflate(R2.layout.activity_sbp_replenish, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySbpReplenishBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout.
        FrameLayout layout = (FrameLayout) rootView;

        return new ActivitySbpReplenishBinding((FrameLayout) rootView, layout);
    }
}
