/*
 * Binds a small layout whose root is a FrameLayout holding one LinearLayout child. Besides
 * inflate, its bind is called from the subscription screen's bind on the placeholder view found
 * there, so a missing container surfaces as an exception during that outer bind.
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

public final class SbpC2bSubscriptionPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    private SbpC2bSubscriptionPlaceholderBinding(@NonNull FrameLayout rootView,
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
     * Uses the same R.id.container constant as the form placeholder binding, so both layouts are
     * expected to name their child alike. The one null check throws directly naming that id, and
     * the FrameLayout cast runs only after the child is found.
     */
    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding bind(@NonNull View rootView) {
        int id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SbpC2bSubscriptionPlaceholderBinding((FrameLayout) rootView, container);
    }

    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the new root for bind; attachToParent true needs a
        // non-null parent for the addView that follows.
        View root = inflater.inflate(R.layout.sbp_c2b_subscription_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
