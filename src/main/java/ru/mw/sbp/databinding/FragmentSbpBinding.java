/*
 * Binds the fragment_sbp layout and keeps only its root, which must be a RelativeLayout. inflate
 * creates the view detached, optionally adds it to the given parent, and passes it to bind. bind
 * null-checks and casts the root without looking up any children.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import sbp.R2;

public final class FragmentSbpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    private FragmentSbpBinding(@NonNull RelativeLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSbpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSbpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout parameters without attaching; the flag below
        // decides that.
        View root = inflater.inflate(R2.layout.fragment_sbp, parent, false);
        // When this is true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSbpBinding bind(@NonNull View rootView) {
        // Rejects null explicitly, since the annotation is not enforced for Java callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a RelativeLayout.
        return new FragmentSbpBinding((RelativeLayout) rootView);
    }
}
