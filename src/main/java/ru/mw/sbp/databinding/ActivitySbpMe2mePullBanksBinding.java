/*
 * Binds the activity_sbp_me2me_pull_banks layout and keeps only its root as a plain View. No child
 * is looked up and no cast is made, so any root type is accepted. inflate builds the view
 * detached, optionally adds it to the parent, and hands it to bind, which null-checks and wraps
 * it.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import sbp.R2;

public final class ActivitySbpMe2mePullBanksBinding implements ViewBinding {
    @NonNull
    private final View rootLayout;

    private ActivitySbpMe2mePullBanksBinding(@NonNull View rootView) {
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R2.layout.activity_sbp_me2me_pull_banks, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySbpMe2mePullBanksBinding bind(@NonNull View rootView) {
        // Fails at once with the message "rootView" instead of storing a null root that getRoot
        // would later return.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivitySbpMe2mePullBanksBinding(rootView);
    }
}
