/*
 * Wraps the limit_separator layout, whose root view is the separator itself, so rootView and
 * separator refer to the same instance. inflate builds the view and bind wraps it without child
 * lookups.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class LimitSeparatorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View separator;

    private LimitSeparatorBinding(@NonNull View view, @NonNull View view2) {
        this.rootView = view;
        this.separator = view2;
    }

    /**
     * No cast is made, so any non-null view is accepted; null throws NullPointerException with the
     * message "rootView".
     */
    @NonNull
    public static LimitSeparatorBinding bind(@NonNull View view) {
        if (view != null) {
            return new LimitSeparatorBinding(view, view);
        }
        NullPointerException nullPointerException = new NullPointerException("rootView");
        throw nullPointerException;
    }

    @NonNull
    public static LimitSeparatorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return LimitSeparatorBinding.inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater. The view is added to viewGroup here
     * when attachToParent is true, which needs a non-null viewGroup.
     */
    @NonNull
    public static LimitSeparatorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.limit_separator;
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return LimitSeparatorBinding.bind(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
