/*
 * Wraps the root FrameLayout of the activity_mir_pay_unbinding layout in a typed object. inflate
 * turns the layout resource into a view and passes it to bind, which casts the root and stores it
 * twice: once as root and once as layout, because the root is the only view this binding exposes.
 */
package ru.mw.landaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import landaza.R;

/**
 * Binds accesses to views from layout activity_mir_pay_unbinding.xml.
 */
public final class ActivityLandaZaUnbindingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final FrameLayout layout;

    private ActivityLandaZaUnbindingBinding(@NonNull final FrameLayout _root,
            @NonNull final FrameLayout _layout) {
        root = _root;
        layout = _layout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLandaZaUnbindingBinding bind(@NonNull final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException when the supplied view is not a FrameLayout, so bind
        // only accepts the layout's own root.
        final FrameLayout layout = (FrameLayout) view;
        return new ActivityLandaZaUnbindingBinding(layout, layout);
    }

    @NonNull
    public static ActivityLandaZaUnbindingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandaZaUnbindingBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply only layout parameters; the view
        // is added to parent below, and only when the caller asks for it.
        final View root = inflater.inflate(R.layout.activity_mir_pay_unbinding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
