/*
 * Gives typed access to the payment_comission layout, a LinearLayout holding three LinearLayout
 * containers, a Button and a TextView. inflate creates the tree and hands its root to bind. bind
 * checks five child ids in a fixed order and builds the holder only when all are present, so a
 * returned holder never has a null field. The first absent id stops binding with a
 * NullPointerException. PaymentComissionExchangeBinding.bind also calls this bind on an included
 * copy of the layout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentComissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout comissionContainer;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final Button errorRetryHandler;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayout progressContainer;

    private PaymentComissionBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout comissionContainer, @NonNull LinearLayout errorContainer,
            @NonNull Button errorRetryHandler, @NonNull TextView errorText,
            @NonNull LinearLayout progressContainer) {
        this.root = root;
        this.comissionContainer = comissionContainer;
        this.errorContainer = errorContainer;
        this.errorRetryHandler = errorRetryHandler;
        this.errorText = errorText;
        this.progressContainer = progressContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentComissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentComissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at this point. Attaching happens in addView, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.payment_comission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentComissionBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        // The lookup order is comissionContainer, errorContainer, errorRetryHandler, errorText,
        // progressContainer. Each failed lookup leaves id at that view and breaks out, so later
        // views are not searched.
        missingId: {
            id = R.id.comissionContainer;
            LinearLayout comissionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (comissionContainer == null) {
                break missingId;
            }

            id = R.id.errorContainer;
            LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.errorRetryHandler;
            Button errorRetryHandler = (Button) ViewBindings.findChildViewById(rootView, id);
            if (errorRetryHandler == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new PaymentComissionBinding((LinearLayout) rootView, comissionContainer,
                    errorContainer, errorRetryHandler, errorText, progressContainer);
        }
        // Example: if errorContainer is absent, the first lookup succeeds and the second breaks
        // out with id equal to R.id.errorContainer. The message then ends with that id's
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
