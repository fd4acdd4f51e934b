/*
 * Gives typed access to payment_comission_exchange, a LinearLayout that contains three included
 * sub-layouts rather than single widgets. bind finds the root view of each sub-layout by id and
 * hands it to that sub-layout's own bind. It collects one PaymentComissionBinding and two
 * PaymentComissionItemBinding objects. Binding therefore checks the views at two depths, and a
 * failure at either depth throws a NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentComissionExchangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * These fields hold nested holders, not views. Reach the sub-layout views through them, for
     * example commissionExchange.errorText.
     */
    @NonNull
    public final PaymentComissionBinding commissionExchange;

    @NonNull
    public final PaymentComissionItemBinding willBeChargedContainer;

    @NonNull
    public final PaymentComissionItemBinding willBeCreditedContainer;

    private PaymentComissionExchangeBinding(@NonNull LinearLayout root,
            @NonNull PaymentComissionBinding commissionExchange,
            @NonNull PaymentComissionItemBinding willBeChargedContainer,
            @NonNull PaymentComissionItemBinding willBeCreditedContainer) {
        this.root = root;
        this.commissionExchange = commissionExchange;
        this.willBeChargedContainer = willBeChargedContainer;
        this.willBeCreditedContainer = willBeCreditedContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentComissionExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentComissionExchangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_comission_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentComissionExchangeBinding bind(@NonNull View rootView) {
        // id holds the view id looked up last; it is reported when that view is missing.
        int id;
        missingId: {
            id = R.id.commission_exchange;
            // Found as a plain View because the nested bind casts it and checks the sub-layout's
            // children.
            View commissionExchange = ViewBindings.findChildViewById(rootView, id);
            if (commissionExchange == null) {
                break missingId;
            }
            // If a child of this sub-layout is absent, the exception comes from
            // PaymentComissionBinding.bind and names that child's id. This method's error path
            // does not run in that case.
            PaymentComissionBinding commissionExchangeBinding = PaymentComissionBinding.bind(commissionExchange);

            id = R.id.will_be_charged_container;
            View willBeChargedContainer = ViewBindings.findChildViewById(rootView, id);
            if (willBeChargedContainer == null) {
                break missingId;
            }
            // The charged and credited containers use the same item layout, but each gets its own
            // PaymentComissionItemBinding. Their fieldTitle and fieldValue views are therefore
            // separate objects.
            PaymentComissionItemBinding willBeChargedContainerBinding = PaymentComissionItemBinding.bind(willBeChargedContainer);

            id = R.id.will_be_credited_container;
            View willBeCreditedContainer = ViewBindings.findChildViewById(rootView, id);
            if (willBeCreditedContainer == null) {
                break missingId;
            }
            PaymentComissionItemBinding willBeCreditedContainerBinding = PaymentComissionItemBinding.bind(willBeCreditedContainer);

            // Runs only after all three sub-layouts have bound successfully, so none of the nested
            // holders is partly built.
            return new PaymentComissionExchangeBinding((LinearLayout) rootView,
                    commissionExchangeBinding, willBeChargedContainerBinding,
                    willBeCreditedContainerBinding);
        }
        // This path reports only a sub-layout root that is missing from this layout. Children
        // missing inside a sub-layout are reported by the nested bind call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
