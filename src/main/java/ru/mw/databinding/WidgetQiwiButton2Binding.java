/*
 * Wraps the widget_qiwi_button_2 layout, whose root is an AppCompatButton with no looked-up
 * children. Inflation goes through bind, which rejects null and casts the root, so the binding
 * holds just that one view.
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

public final class WidgetQiwiButton2Binding implements ViewBinding {
    @NonNull
    private final AppCompatButton rootView;

    private WidgetQiwiButton2Binding(@NonNull AppCompatButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatButton getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetQiwiButton2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetQiwiButton2Binding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the button rather than the parent; attaching
        // with a null parent would throw a NullPointerException.
        View root = inflater.inflate(R.layout.widget_qiwi_button_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetQiwiButton2Binding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not an AppCompatButton throws a ClassCastException here.
        return new WidgetQiwiButton2Binding((AppCompatButton) rootView);
    }
}
