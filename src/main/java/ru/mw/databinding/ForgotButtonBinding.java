/*
 * Wraps the forgot_button layout, whose root view is itself a Button. Because of that, the public
 * button field and getRoot return the same object. inflate inflates without attaching, adds the
 * view to the parent only when asked, and then binds.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ForgotButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;
    @NonNull
    public final Button button;

    private ForgotButtonBinding(@NonNull Button rootView, @NonNull Button button) {
        this.rootView = rootView;
        // button and rootView always refer to one view, since bind passes the root for both.
        this.button = button;
    }

    @NonNull
    public static ForgotButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup: the root is cast directly, so a non-Button root fails here with
        // ClassCastException.
        Button button = (Button) rootView;
        return new ForgotButtonBinding((Button) rootView, button);
    }

    @NonNull
    public static ForgotButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgotButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forgot_button, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public Button getRoot() {
        return rootView;
    }
}
