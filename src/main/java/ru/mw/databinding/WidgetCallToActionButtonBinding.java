/*
 * Wraps the widget_call_to_action_button layout, whose top view is the button itself, so the
 * binding holds only that root and has no child lookups. Both inflate overloads lead to bind,
 * which rejects a null view and casts the root to the button type.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class WidgetCallToActionButtonBinding implements ViewBinding {
    @NonNull
    private final BrandButton rootView;

    private WidgetCallToActionButtonBinding(@NonNull BrandButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public BrandButton getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCallToActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCallToActionButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is false so that inflate returns the button rather than the parent; if
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.widget_call_to_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCallToActionButtonBinding bind(@NonNull View rootView) {
        // Without child lookups this is the only check: a null view throws a NullPointerException
        // whose message is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type throws a ClassCastException here.
        return new WidgetCallToActionButtonBinding((BrandButton) rootView);
    }
}
