/*
 * Provides typed access to the activity_sbp_outgoing layout, a single FrameLayout exposed as both
 * layout and getRoot. Inflation and binding share one path: each inflate call ends in bind.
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

public final class ActivitySbpOutgoingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layout;
    @NonNull
    private final FrameLayout rootView;

    private ActivitySbpOutgoingBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.layout = frameLayout2;
    }

    @NonNull
    public static ActivitySbpOutgoingBinding bind(@NonNull View view) {
        // The explicit null check throws even though the parameter is annotated @NonNull, since
        // the annotation alone is not enforced at runtime.
        if (view != null) {
            return new ActivitySbpOutgoingBinding((FrameLayout) view, (FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySbpOutgoingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySbpOutgoingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attaching is done by hand instead of through attachToRoot, because inflate would then
        // return the parent rather than this layout's root.
        View inflate = layoutInflater.inflate(R.layout.activity_sbp_outgoing, viewGroup, false);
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
