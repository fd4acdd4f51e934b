/*
 * Gives typed access to payment_comission_item, a LinearLayout holding a fieldTitle TextView and a
 * fieldValue TextView. inflate builds the tree and passes its root to bind.
 * PaymentComissionExchangeBinding.bind also calls this bind, once for each of its two item
 * containers. bind returns a holder only when both TextViews are present. Otherwise it throws a
 * NullPointerException naming the first one that is missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentComissionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView fieldTitle;

    @NonNull
    public final TextView fieldValue;

    private PaymentComissionItemBinding(@NonNull LinearLayout root,
            @NonNull TextView fieldTitle, @NonNull TextView fieldValue) {
        this.root = root;
        this.fieldTitle = fieldTitle;
        this.fieldValue = fieldValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentComissionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentComissionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.payment_comission_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentComissionItemBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        missingId: {
            id = R.id.fieldTitle;
            TextView fieldTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldTitle == null) {
                break missingId;
            }

            // Reached only after fieldTitle was found, so a failure here always reports
            // fieldValue.
            id = R.id.fieldValue;
            TextView fieldValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldValue == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new PaymentComissionItemBinding((LinearLayout) rootView, fieldTitle, fieldValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
