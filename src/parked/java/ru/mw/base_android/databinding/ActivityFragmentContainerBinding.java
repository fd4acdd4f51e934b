package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import viewbinding.ViewBinding;

import resources.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout root;

    private ActivityFragmentContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @NonNull
    public static ActivityFragmentContainerBinding bind(@NonNull View view) {
        // The root is itself the container, so both fields hold the same FrameLayout; a root of
        // another type fails the cast.
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new ActivityFragmentContainerBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so layout params come from viewGroup, then added by hand;
        // attachToParent true with a null viewGroup throws.
        View inflate = layoutInflater.inflate(R.layout.activity_fragment_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
