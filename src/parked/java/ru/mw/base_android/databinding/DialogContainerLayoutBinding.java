package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import resources.R;

public final class DialogContainerLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout dialogContainer;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    private final FrameLayout root;

    private DialogContainerLayoutBinding(@NonNull FrameLayout root, @NonNull FrameLayout dialogContainer, @NonNull FrameLayout rootLayout) {
        this.root = root;
        this.dialogContainer = dialogContainer;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static DialogContainerLayoutBinding bind(@NonNull View view) {
        // Only dialog_container is looked up; rootLayout is the root view itself, so root and
        // rootLayout hold the same FrameLayout.
        int i = R.id.dialog_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            FrameLayout rootLayout = (FrameLayout) view;
            return new DialogContainerLayoutBinding(rootLayout, frameLayout, rootLayout);
        }
        // Reached only when dialog_container is absent; the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogContainerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogContainerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so layout params come from viewGroup; attachToParent true with a null
        // viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.dialog_container_layout, viewGroup, false);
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
