/*
 * Binds the activity_favourites_list layout, keeping only the root view. Both inflate overloads
 * finish in bind, which checks the root for null and wraps it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityFavouritesListBinding implements ViewBinding {
    @NonNull
    private final View mRootView;

    private ActivityFavouritesListBinding(@NonNull View rootView) {
        this.mRootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityFavouritesListBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFavouritesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout params. When attachToParent is true, parent must be
        // non-null for the addView below to succeed.
        View root = inflater.inflate(R.layout.activity_favourites_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFavouritesListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new ActivityFavouritesListBinding(rootView);
    }
}
