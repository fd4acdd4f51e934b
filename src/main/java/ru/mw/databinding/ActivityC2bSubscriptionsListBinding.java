/*
 * Wraps the activity_c2b_subscriptions_list layout, whose root is a FrameLayout, in a typed
 * holder. Both inflate overloads end in bind, which only checks and casts the root.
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

public final class ActivityC2bSubscriptionsListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;
    @NonNull
    private final FrameLayout rootView;

    private ActivityC2bSubscriptionsListBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.layout = frameLayout2;
    }

    @NonNull
    public static ActivityC2bSubscriptionsListBinding bind(@NonNull View view) {
        if (view != null) {
            // The root FrameLayout is passed twice, so layout and rootView are the same object.
            return new ActivityC2bSubscriptionsListBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityC2bSubscriptionsListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityC2bSubscriptionsListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with the parent but without attaching applies its layout params yet returns
        // the inflated root itself; when z is true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_c2b_subscriptions_list, viewGroup, false);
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
