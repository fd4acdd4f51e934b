/*
 * Exposes the single FrameLayout root of the activity_mir_binding layout through a typed object.
 * The inflate overloads build the view hierarchy from the layout resource and always finish in
 * bind, which checks for null, casts the root and keeps it as both root and layout.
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
 * Binds accesses to views from layout activity_mir_binding.xml.
 */
public final class ActivityMirBindingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Binds accesses to view with specified id.
     */
    @NonNull
    public final FrameLayout layout;

    private ActivityMirBindingBinding(@NonNull final FrameLayout _root,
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
    public static ActivityMirBindingBinding bind(@NonNull final View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        final FrameLayout layout = (FrameLayout) view;
        // The same view goes in as both arguments, so getRoot() and the layout field refer to one
        // object.
        return new ActivityMirBindingBinding(layout, layout);
    }

    @NonNull
    public static ActivityMirBindingBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMirBindingBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation itself; it is added to parent afterwards and
        // only when attachToParent is true, so it is never added twice.
        final View root = inflater.inflate(R.layout.activity_mir_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
