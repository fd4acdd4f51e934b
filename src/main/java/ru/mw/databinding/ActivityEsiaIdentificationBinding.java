/*
 * Binds the activity_esia_identification layout by holding just its root view. No child views are
 * looked up. The inflate overloads inflate the layout, optionally attach it, and then call bind to
 * wrap the root.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityEsiaIdentificationBinding implements ViewBinding {
    @NonNull
    private final View mRootView;

    private ActivityEsiaIdentificationBinding(@NonNull View rootView) {
        this.mRootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityEsiaIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload uses no parent and does not attach, so the root gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEsiaIdentificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree itself; addView below does. That requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_esia_identification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEsiaIdentificationBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new ActivityEsiaIdentificationBinding(rootView);
    }
}
