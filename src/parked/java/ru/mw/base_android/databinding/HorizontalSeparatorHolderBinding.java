package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import viewbinding.ViewBinding;

import resources.R;

public final class HorizontalSeparatorHolderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout separator;
    @NonNull
    private final LinearLayout root;

    private HorizontalSeparatorHolderBinding(@NonNull LinearLayout root, @NonNull LinearLayout separator) {
        this.root = root;
        this.separator = separator;
    }

    @NonNull
    public static HorizontalSeparatorHolderBinding bind(@NonNull View view) {
        // The root is itself the separator, so both fields hold the same LinearLayout; a null view
        // throws and a root of another type fails the cast.
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new HorizontalSeparatorHolderBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static HorizontalSeparatorHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HorizontalSeparatorHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so layout params come from viewGroup; attachToParent true needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.horizontal_separator_holder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
