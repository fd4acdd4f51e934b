/*
 * Wraps the widget_balance_black layout and exposes its LinearLayout root, an icon, a text
 * container and two TextViews for title and subtitle. Both inflate overloads finish in bind, which
 * is also the entry point for an already inflated root. bind finds the four children by id in a
 * fixed order and builds the object only when all four exist. If one is missing, it throws a
 * NullPointerException naming the first missing id. The fields are final, so each instance refers
 * to one view tree for its whole life.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WidgetBalanceBlackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * The same object as the private root: bind casts rootView and passes it twice, so
     * rootContainer and getRoot() never differ.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private WidgetBalanceBlackBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
                                      @NonNull LinearLayout rootContainer,
                                      @NonNull LinearLayout textContainer,
                                      @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.rootContainer = rootContainer;
        this.textContainer = textContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBalanceBlackBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated with no parent layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBalanceBlackBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned view is the layout's own
        // LinearLayout, which bind and its cast require. Adding it by hand afterwards still lets
        // parent's layout params apply during inflation.
        View root = inflater.inflate(R.layout.widget_balance_black, parent, false);
        // Requires a non-null parent when attachToParent is true; with a null parent, addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBalanceBlackBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error can name the missing one
        int id;
        missingId: {
            // The lookups run in the order icon, text_container, subtitle, title, and the first
            // null stops the block. Example: if both icon and title are missing, the error names
            // icon only.
            id = ru.mw.R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ru.mw.R.id.text_container;
            LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = ru.mw.R.id.widget_balance_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ru.mw.R.id.widget_balance_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all four children are found. A root that is not a
            // LinearLayout therefore throws a ClassCastException here rather than a missing-id
            // error.
            LinearLayout rootContainer = (LinearLayout) rootView;
            return new WidgetBalanceBlackBinding((LinearLayout) rootView, icon, rootContainer, textContainer, subtitle, title);
        }
        // id still holds the value assigned just before the failed lookup, so the message names
        // that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
