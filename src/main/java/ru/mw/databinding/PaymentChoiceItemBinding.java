/*
 * Gives typed access to payment_choice_item, whose root is also its only bound view, a TextView.
 * bind does no id lookups. It checks the root for null and casts it, so root and text hold the
 * same object and changes made through text also show through getRoot().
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

public final class PaymentChoiceItemBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView text;

    private PaymentChoiceItemBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static PaymentChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_choice_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentChoiceItemBinding bind(@NonNull View rootView) {
        // This explicit check exists because no id lookup would fail first. The exception message
        // is the parameter name rather than a resource name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same cast is applied again for the root argument below. A root that is not a
        // TextView throws a ClassCastException here.
        TextView text = (TextView) rootView;

        return new PaymentChoiceItemBinding((TextView) rootView, text);
    }
}
