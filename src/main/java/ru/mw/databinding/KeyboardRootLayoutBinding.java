/*
 * Wraps the keyboard_root_layout root, a LinearLayout, and looks up no children. inflate builds
 * the view and bind wraps it, so getRoot returns the same view that was inflated or passed in.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class KeyboardRootLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private KeyboardRootLayoutBinding(@NonNull LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    /**
     * A null view throws NullPointerException with the message "rootView". A view that is not a
     * LinearLayout fails the cast with ClassCastException.
     */
    @NonNull
    public static KeyboardRootLayoutBinding bind(@NonNull View view) {
        if (view != null) {
            return new KeyboardRootLayoutBinding((LinearLayout)view);
        }
        NullPointerException nullPointerException = new NullPointerException("rootView");
        throw nullPointerException;
    }

    @NonNull
    public static KeyboardRootLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return KeyboardRootLayoutBinding.inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout params. The view is added to viewGroup
     * here only when attachToParent is true, which needs a non-null viewGroup.
     */
    @NonNull
    public static KeyboardRootLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        int layoutId = R.layout.keyboard_root_layout;
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return KeyboardRootLayoutBinding.bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
