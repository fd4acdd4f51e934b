/*
 * Binds the placeholder item layout, whose inflated root is a FrameLayout, without looking up any
 * children. inflate builds the view from R.layout.item_package_header_placeholder and may add it
 * to a parent. bind wraps it so that getRoot and contentLayout both return that same view.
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

public final class ItemPackageHeaderPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * The same FrameLayout as rootLayout; there is no child lookup behind it.
     */
    @NonNull
    public final FrameLayout contentLayout;

    private ItemPackageHeaderPlaceholderBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPackageHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPackageHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // false stops the inflater from attaching the view itself; the parent only supplies
        // LayoutParams, and the explicit addView below does the attaching.
        View view = inflater.inflate(R.layout.item_package_header_placeholder, root, false);
        // A true attachToRoot needs a non-null root, or addView throws a NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPackageHeaderPlaceholderBinding bind(@NonNull View rootView) {
        // This is the only validation here: a null view fails at once with the message "rootView"
        // instead of failing later in a cast or a field.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout contentLayout = (FrameLayout) rootView;

        return new ItemPackageHeaderPlaceholderBinding((FrameLayout) rootView, contentLayout);
    }
}
