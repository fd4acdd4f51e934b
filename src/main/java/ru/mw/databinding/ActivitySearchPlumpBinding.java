/*
 * Wraps the root of R.layout.activity_search_plump without binding any children. inflate()
 * inflates the layout, optionally adds it to a parent, and passes the root to bind(), which stores
 * it after a null check.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivitySearchPlumpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivitySearchPlumpBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static ActivitySearchPlumpBinding bind(@NonNull View view) {
        if (view != null) {
            return new ActivitySearchPlumpBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySearchPlumpBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySearchPlumpBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so bind() receives the layout root. When z is true,
        // viewGroup must be non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.activity_search_plump, viewGroup, false);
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
