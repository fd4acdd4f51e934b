/*
 * Binds the activity_common_oauth layout and keeps only its root view, with no references to child
 * views. Both inflate overloads end in bind, which wraps the root in a new holder. bind can also
 * be called directly on a view that was inflated elsewhere.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityCommonOauthBinding implements ViewBinding {
    @NonNull
    private final View mRootView;

    private ActivityCommonOauthBinding(@NonNull View rootView) {
        this.mRootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityCommonOauthBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent to supply layout params, and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonOauthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params. Attaching happens separately below, so
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_common_oauth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonOauthBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new ActivityCommonOauthBinding(rootView);
    }
}
