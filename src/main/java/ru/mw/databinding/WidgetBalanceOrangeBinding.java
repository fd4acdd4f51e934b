/*
 * Wraps the widget_balance_orange layout and exposes the same five child references as the black
 * balance binding, with an identical set of ids, under a LinearLayout root. Both inflate methods
 * delegate to bind, which can also be given an existing root. bind checks four child ids in
 * sequence and constructs the instance only when all of them resolve. Otherwise it throws a
 * NullPointerException naming the first id that resolved to null. Because every field is final,
 * the binding cannot be re-pointed to another view tree.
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

public final class WidgetBalanceOrangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Holds the root itself, not a child found by id: bind passes the cast root for both this
     * field and rootView, so the two always match.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private WidgetBalanceOrangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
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
    public static WidgetBalanceOrangeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no parent layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBalanceOrangeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false so that inflate returns the LinearLayout at the top of the layout
        // rather than the parent. parent is still passed so its layout params are applied, and the
        // view is attached manually below if requested.
        View root = inflater.inflate(R.layout.widget_balance_orange, parent, false);
        // A true attachToParent with a null parent causes addView to be called on null and throws
        // a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBalanceOrangeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error can name the missing one
        int id;
        missingId: {
            // The check order icon, text_container, subtitle, title decides which id is reported.
            // Example: when text_container and subtitle are both absent, only text_container
            // appears in the message.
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

            // The cast happens only after every lookup has passed, so a root of another type
            // surfaces as a ClassCastException, not as a missing-view error.
            LinearLayout rootContainer = (LinearLayout) rootView;
            return new WidgetBalanceOrangeBinding((LinearLayout) rootView, icon, rootContainer, textContainer, subtitle, title);
        }
        // Runs only after a break; getResourceName turns the numeric id into the resource name
        // used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
