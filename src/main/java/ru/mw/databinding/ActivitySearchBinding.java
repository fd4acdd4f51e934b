/*
 * Wraps the root of R.layout.activity_search without binding any children: inflate() inflates the
 * layout, optionally adds it to a parent, and passes the root to bind(), which only checks that it
 * is non-null before storing it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivitySearchBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        // With no required child IDs the root is the only thing checked, and a null view throws
        // NullPointerException with the message rootView.
        if (view != null) {
            return new ActivitySearchBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_search, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
