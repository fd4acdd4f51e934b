/*
 * Wraps the activity_sbp_me2me_pull_banks layout in a holder that keeps only its root, typed as
 * plain View, with no child fields. inflate builds the view and hands it to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivitySbpMe2mePullBanksBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ActivitySbpMe2mePullBanksBinding(@NonNull View view) {
        this.rootView = view;
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding bind(@NonNull View view) {
        // Unlike the FrameLayout-rooted bindings, no cast is made, so any non-null view is
        // accepted; null throws a NullPointerException naming rootView.
        if (view != null) {
            return new ActivitySbpMe2mePullBanksBinding(view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null, since it receives the view through addView.
        View inflate = layoutInflater.inflate(R.layout.activity_sbp_me2me_pull_banks, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // h1.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
