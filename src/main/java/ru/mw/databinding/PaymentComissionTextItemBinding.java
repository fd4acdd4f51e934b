/*
 * Gives typed access to payment_comission_text_item, a LinearLayout root with a single fieldValue
 * TextView. inflate builds the tree and passes its root to bind. bind looks up that one child and
 * either returns the holder or throws a NullPointerException naming fieldValue.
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

public final class PaymentComissionTextItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView fieldValue;

    private PaymentComissionTextItemBinding(@NonNull LinearLayout root,
            @NonNull TextView fieldValue) {
        this.root = root;
        this.fieldValue = fieldValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentComissionTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentComissionTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching. attachToParent true then requires a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.payment_comission_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentComissionTextItemBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        // With only one lookup, the only id this block can report is R.id.fieldValue.
        missingId: {
            id = R.id.fieldValue;
            TextView fieldValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldValue == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new PaymentComissionTextItemBinding((LinearLayout) rootView, fieldValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
