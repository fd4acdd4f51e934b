package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import viewbinding.ViewBinding;

import resources.R;

/**
 * Exposes only the root; the layout has no bound children.
 */
public final class GreyShortSeparatorHolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private GreyShortSeparatorHolderBinding(@NonNull LinearLayout linearLayout) {
        this.root = linearLayout;
    }

    @NonNull
    public static GreyShortSeparatorHolderBinding bind(@NonNull View view) {
        // A null view throws NullPointerException("rootView"); a root other than LinearLayout
        // fails the cast.
        if (view != null) {
            return new GreyShortSeparatorHolderBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static GreyShortSeparatorHolderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GreyShortSeparatorHolderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, then added by hand when attachToParent is true, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.grey_short_separator_holder, viewGroup, false);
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
