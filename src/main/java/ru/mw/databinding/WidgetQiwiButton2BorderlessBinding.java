/*
 * Wraps the widget_qiwi_button_2_borderless layout, whose root is typed as a plain
 * android.widget.Button rather than AppCompatButton. There are no child views to look up, so both
 * inflate overloads reduce to bind, which only checks for null and casts the root.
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

public final class WidgetQiwiButton2BorderlessBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private WidgetQiwiButton2BorderlessBinding(@NonNull Button rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetQiwiButton2BorderlessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetQiwiButton2BorderlessBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflated without attaching, so the Button is returned rather than the parent; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.widget_qiwi_button_2_borderless, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetQiwiButton2BorderlessBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast accepts Button and any subclass of it; other view types throw a
        // ClassCastException.
        return new WidgetQiwiButton2BorderlessBinding((Button) rootView);
    }
}
