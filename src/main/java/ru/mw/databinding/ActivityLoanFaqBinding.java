/*
 * Wraps the activity_loan_faq layout, whose root FrameLayout also serves as the container. bind
 * only casts the root and stores it twice, with no child lookups. inflate creates the view
 * unattached, may add it to a parent, and then binds it.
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

public final class ActivityLoanFaqBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout root;

    private ActivityLoanFaqBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frameLayout) {
        this.root = rootView;
        this.container = frameLayout;
    }

    @NonNull
    public static ActivityLoanFaqBinding bind(@NonNull View rootView) {
        // A null rootView is rejected with a NullPointerException naming the argument. A
        // non-FrameLayout view fails the cast with ClassCastException.
        if (rootView != null) {
            FrameLayout frameLayout = (FrameLayout)rootView;
            // container and getRoot() return the same FrameLayout instance.
            return new ActivityLoanFaqBinding(frameLayout, frameLayout);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static ActivityLoanFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivityLoanFaqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attached here, so the parent only supplies layout parameters, and the view returned
        // is the FrameLayout that bind casts.
        View inflate = inflater.inflate(R.layout.activity_loan_faq, parent, false);
        // If attachToParent is true with a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }

        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
