/*
 * Wraps the activity_sbp_c2b layout, rooted in a FrameLayout, in a typed holder whose layout and
 * root fields both point at that root. Callers either inflate it here or hand an existing view to
 * bind.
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

public final class ActivitySbpC2bBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySbpC2bBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.layout = frameLayout2;
    }

    @NonNull
    public static ActivitySbpC2bBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException labelled rootView; a root of any other class
        // fails the FrameLayout cast with ClassCastException.
        if (view != null) {
            return new ActivitySbpC2bBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySbpC2bBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, LayoutInflater ignores the root's layout_ attributes from the XML.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySbpC2bBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_sbp_c2b, viewGroup, false);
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
