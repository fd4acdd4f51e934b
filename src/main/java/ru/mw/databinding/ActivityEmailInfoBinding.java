/*
 * Binds the activity_email_info layout, whose FrameLayout root is exposed as emailInfoContainer.
 * The inflate overloads funnel into bind after optionally adding the inflated tree to parent. bind
 * itself only checks for null, casts, and builds the holder.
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

public final class ActivityEmailInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout mRootLayout;
    @NonNull
    public final FrameLayout emailInfoContainer;

    private ActivityEmailInfoBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout emailInfoContainer) {
        this.mRootLayout = rootLayout;
        this.emailInfoContainer = emailInfoContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityEmailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes layout params only. The explicit addView below does the attaching, so
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_email_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmailInfoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // The same FrameLayout fills both fields. A root of any other type fails here with a
        // ClassCastException.
        FrameLayout emailInfoContainer = (FrameLayout) rootView;

        return new ActivityEmailInfoBinding((FrameLayout) rootView, emailInfoContainer);
    }
}
