/*
 * Maps the sbp_c2b_subscription_placeholder layout, a FrameLayout root with one required
 * LinearLayout named container. SbpC2bSubscriptionFragmentBinding.bind builds it from the
 * placeholder view it finds, and inflate can also build it directly.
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

public final class SbpC2bSubscriptionPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout container;

    private SbpC2bSubscriptionPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding bind(@NonNull View view) {
        // id names the single lookup, so a missing container yields a NullPointerException whose
        // message holds the full resource name for R.id.container.
        int id = R.id.container;
        LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(view, R.id.container);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // The FrameLayout cast runs only after the container is found, so a missing child is
            // reported before a wrong root type.
            return new SbpC2bSubscriptionPlaceholderBinding((FrameLayout)view, container);
        }
    }

    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SbpC2bSubscriptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, and a null parent with attachToParent true fails
        // at addView.
        View view = inflater.inflate(R.layout.sbp_c2b_subscription_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }
}
