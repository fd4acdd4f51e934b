/*
 * Maps the sbp_c2b_form_placeholder layout, a FrameLayout root with one required LinearLayout
 * named container. It is reached through its own inflate methods, or through
 * SbpC2bFormFragmentBinding.bind, which passes in the placeholder view it found in the form
 * layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SbpC2bFormPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;

    private SbpC2bFormPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SbpC2bFormPlaceholderBinding bind(@NonNull View view) {
        // This is a one-step version of the lookup chain. A missing container throws
        // NullPointerException naming R.id.container, and the FrameLayout cast runs only after the
        // lookup succeeds.
        int id = R.id.container;
        LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(view, R.id.container);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new SbpC2bFormPlaceholderBinding((FrameLayout)view, container);
        }
    }

    @NonNull
    public static SbpC2bFormPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SbpC2bFormPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and attached by hand, so a null parent with attachToParent
        // true fails in addView.
        View view = inflater.inflate(R.layout.sbp_c2b_form_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
