/*
 * Holds the inflated activity_sbp_identification view, a lone FrameLayout, exposing it both as
 * layout and through getRoot. bind does the checking and casting; the inflate overloads only
 * produce the view and delegate to it.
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

public final class ActivitySbpIdentificationBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySbpIdentificationBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.layout = frameLayout2;
    }

    @NonNull
    public static ActivitySbpIdentificationBinding bind(@NonNull View view) {
        if (view != null) {
            // No child lookups are needed, since the root is the only bound view.
            return new ActivitySbpIdentificationBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySbpIdentificationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySbpIdentificationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, when given, supplies layout params; attachToRoot stays false so inflate
        // returns the new view, and attaching happens below only when z is true, which then needs
        // a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_sbp_identification, viewGroup, false);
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
