/*
 * Gives typed access to the payment_activity layout: a FrameLayout root holding a LinearLayout
 * with id paymentFragment and a ProgressBar. inflate builds the tree and passes its root to bind.
 * bind looks up paymentFragment and then progress, and builds the holder only when both are found.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final LinearLayout paymentFragment;

    @NonNull
    public final ProgressBar progress;

    private PaymentActivityBinding(@NonNull FrameLayout root,
            @NonNull LinearLayout paymentFragment, @NonNull ProgressBar progress) {
        this.root = root;
        this.paymentFragment = paymentFragment;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and attached afterwards only when asked. Passing
        // attachToParent as true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.payment_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentActivityBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if both children are missing, the message
            // names paymentFragment.
            id = R.id.paymentFragment;
            LinearLayout paymentFragment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (paymentFragment == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new PaymentActivityBinding((FrameLayout) rootView, paymentFragment, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
