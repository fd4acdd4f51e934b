/*
 * Wraps the widget_balance_white layout and exposes a LinearLayout root plus its icon, text
 * container, subtitle and title views, looked up by the same ids as the other balance bindings.
 * Inflation through either overload ends in bind, which also accepts a root the caller inflated
 * elsewhere. bind resolves the four children in a fixed order and returns a binding only when none
 * is missing. On the first missing child it throws a NullPointerException carrying that view's
 * resource name. Each reference is final, so the instance is bound to one tree.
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

public final class WidgetBalanceWhiteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * The same view as the private root: bind casts rootView once and passes it into both slots,
     * so rootContainer always equals getRoot().
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private WidgetBalanceWhiteBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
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
    public static WidgetBalanceWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root has no parent layout params and the caller
        // must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBalanceWhiteBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own top view, which
        // bind casts to LinearLayout. parent still supplies layout params, and the view is
        // attached by the addView call below.
        View root = inflater.inflate(R.layout.widget_balance_white, parent, false);
        // parent must be non-null when attachToParent is true, because addView on a null parent
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBalanceWhiteBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error can name the missing one
        int id;
        missingId: {
            // Each assignment to id comes before its lookup, so the exception below names the
            // exact view that was missing. Example: if icon resolves but widget_balance_subtitle
            // does not, the message names the subtitle id and title is never looked up.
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

            // The cast comes after the four lookups, so a non-LinearLayout root throws a
            // ClassCastException only once all children have been found.
            LinearLayout rootContainer = (LinearLayout) rootView;
            return new WidgetBalanceWhiteBinding((LinearLayout) rootView, icon, rootContainer, textContainer, subtitle, title);
        }
        // id holds the last id assigned before the break, which is the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
