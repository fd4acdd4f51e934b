package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.config.AppIds;

import viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is also its only bound view, so getRoot() and holderLayout hand
 * back the same LinearLayout.
 */
public final class SpaceSeparatorHolderBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    @androidx.annotation.NonNull
    public final LinearLayout holderLayout;

    private SpaceSeparatorHolderBinding(
            @androidx.annotation.NonNull LinearLayout rootLayout,
            @androidx.annotation.NonNull LinearLayout holderLayout
    ) {
        this.rootLayout = rootLayout;
        this.holderLayout = holderLayout;
    }


    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static SpaceSeparatorHolderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @androidx.annotation.NonNull
    public static SpaceSeparatorHolderBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only to build layout params, and attaching is left to the addView
        // below so the view is added once. attachToParent true needs a non-null parent.
        View root = inflater.inflate(AppIds.LayoutIds.space_separator_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SpaceSeparatorHolderBinding bind(@androidx.annotation.NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup. The root is cast as it stands, so a layout whose root is not a
        // LinearLayout fails here.
        LinearLayout holderLayout = (LinearLayout) rootView;

        return new SpaceSeparatorHolderBinding((LinearLayout) rootView, holderLayout);
    }
}
