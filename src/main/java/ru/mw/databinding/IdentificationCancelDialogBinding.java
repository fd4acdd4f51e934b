/*
 * Holds the single LinearLayout that forms R.layout.identification_cancel_dialog, with no
 * references to child views. The inflate overloads inflate the layout, optionally add it to a
 * parent, then pass it to bind, which checks for null and casts.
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

public final class IdentificationCancelDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    private IdentificationCancelDialogBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IdentificationCancelDialogBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a LinearLayout.
        return new IdentificationCancelDialogBinding((LinearLayout) rootView);
    }

    @NonNull
    public static IdentificationCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IdentificationCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the parent supply layout params while
        // the flag below controls attaching. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.identification_cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
