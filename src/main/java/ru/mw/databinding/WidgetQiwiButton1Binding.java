/*
 * Wraps the widget_qiwi_button_1 layout, whose top view is an AppCompatButton, so the only
 * reference kept is the root. Both inflate overloads end in bind, which checks for null and casts
 * the root to AppCompatButton.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class WidgetQiwiButton1Binding implements ViewBinding {
    @NonNull
    private final AppCompatButton rootView;

    private WidgetQiwiButton1Binding(@NonNull AppCompatButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatButton getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetQiwiButton1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetQiwiButton1Binding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the button itself is returned. It is added to parent
        // afterwards only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.widget_qiwi_button_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetQiwiButton1Binding bind(@NonNull View rootView) {
        // A null argument throws a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the layout's top view is not an AppCompatButton.
        return new WidgetQiwiButton1Binding((AppCompatButton) rootView);
    }
}
