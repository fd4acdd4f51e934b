/*
 * Gives typed access to the payment_comission_details layout: a RelativeLayout root and two
 * TextViews, commission_details_link and field_commission_details. inflate builds the tree and
 * passes its root to bind. bind finds both children by id, in that order, and returns a holder
 * with both set. It throws a NullPointerException naming the first id it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentComissionDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView commissionDetailsLink;

    @NonNull
    public final TextView fieldCommissionDetails;

    private PaymentComissionDetailsBinding(@NonNull RelativeLayout root,
            @NonNull TextView commissionDetailsLink, @NonNull TextView fieldCommissionDetails) {
        this.root = root;
        this.commissionDetailsLink = commissionDetailsLink;
        this.fieldCommissionDetails = fieldCommissionDetails;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentComissionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentComissionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. attachToParent true then requires a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.payment_comission_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentComissionDetailsBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        missingId: {
            id = R.id.commission_details_link;
            TextView commissionDetailsLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commissionDetailsLink == null) {
                break missingId;
            }

            // Reached only after commission_details_link was found, so a failure here always
            // reports field_commission_details.
            id = R.id.field_commission_details;
            TextView fieldCommissionDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fieldCommissionDetails == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws a ClassCastException.
            return new PaymentComissionDetailsBinding((RelativeLayout) rootView,
                    commissionDetailsLink, fieldCommissionDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
