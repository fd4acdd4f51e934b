/*
 * Wraps a layout whose root is itself a single TextView, so there are no children to look up. bind
 * casts the given view and stores it as both the root and holderText. The two inflate methods
 * inflate that layout and pass its root to bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class BlueButtonHolderBinding implements ViewBinding {
    @NonNull
    public final TextView holderText;
    @NonNull
    private final TextView rootTextView;

    private BlueButtonHolderBinding(@NonNull TextView rootTextView, @NonNull TextView holderText) {
        this.rootTextView = rootTextView;
        this.holderText = holderText;
    }

    @NonNull
    public static BlueButtonHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlueButtonHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned root is the TextView itself. It is added to
        // parent only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.blue_button_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlueButtonHolderBinding bind(@NonNull View rootView) {
        // Rejects a null view explicitly. A non-null view that is not a TextView fails instead
        // with ClassCastException on the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView textView = (TextView) rootView;
            // The same instance is passed twice, so getRoot() and holderText refer to one view.
            return new BlueButtonHolderBinding(textView, textView);
        }
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootTextView;
    }
}
