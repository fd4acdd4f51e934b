/*
 * Binds the activity_feed layout by storing its root view only. inflate builds the tree,
 * optionally adds it to parent, and hands the root to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityFeedBinding implements ViewBinding {
    @NonNull
    private final View mRootView;

    private ActivityFeedBinding(@NonNull View rootView) {
        this.mRootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView below, so a true attachToParent with a null parent
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new ActivityFeedBinding(rootView);
    }
}
