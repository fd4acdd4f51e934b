/*
 * Binds a small layout whose root is a FrameLayout holding one LinearLayout child. Besides
 * standing alone through inflate, its bind is called from the form screen's bind on the
 * placeholder view found there, so a missing container surfaces as an exception during that outer
 * bind.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sbp.R;

public final class SbpC2bFormPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    private SbpC2bFormPlaceholderBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With only one child there is no label block: the single null check throws directly, naming
     * R.id.container. The FrameLayout cast runs only after the child is found, so a root of the
     * wrong type fails with ClassCastException instead.
     */
    @NonNull
    public static SbpC2bFormPlaceholderBinding bind(@NonNull View rootView) {
        int id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SbpC2bFormPlaceholderBinding((FrameLayout) rootView, container);
    }

    @NonNull
    public static SbpC2bFormPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpC2bFormPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the new root for bind; attachToParent true then
        // needs a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.sbp_c2b_form_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
