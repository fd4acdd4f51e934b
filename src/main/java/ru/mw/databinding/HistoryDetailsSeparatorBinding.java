/*
 * Gives typed access to the history_details_separator layout: a LinearLayout root with a payment
 * details TextView and a share ImageView. inflate creates the view detached, adds it to the parent
 * when asked, and passes it to bind. bind looks up both children by id and casts them. If either
 * child is missing, bind throws NullPointerException naming that id.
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

public final class HistoryDetailsSeparatorBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Bound from R.id.paymentDetailsTV; the field name omits the TV suffix of that id.
     */
    @NonNull
    public final TextView paymentDetails;

    @NonNull
    public final ImageView shareDetails;

    private HistoryDetailsSeparatorBinding(
        @NonNull final LinearLayout root,
        @NonNull final TextView paymentDetails,
        @NonNull final ImageView shareDetails) {

        this.root = root;
        this.paymentDetails = paymentDetails;
        this.shareDetails = shareDetails;
    }

    /**
     * Binds a view inflated from custom layout xml.
     */
    @NonNull
    public static HistoryDetailsSeparatorBinding bind(@NonNull final View view) {
        // paymentDetailsTV is checked first, so if both children are absent the error names it
        // rather than share_details.
        int idx = R.id.paymentDetailsTV;
        final View viewPaymentDetails = ViewBindings.findChildViewById(view, R.id.paymentDetailsTV);
        if (viewPaymentDetails != null) {
            final TextView paymentDetails = (TextView) viewPaymentDetails;
            idx = R.id.share_details;
            final View viewShareDetails = ViewBindings.findChildViewById(view, R.id.share_details);
            if (viewShareDetails != null) {
                // The casts assume the ids sit on a TextView and an ImageView; a different widget
                // type throws ClassCastException.
                final ImageView shareDetails = (ImageView) viewShareDetails;
                return new HistoryDetailsSeparatorBinding((LinearLayout) view, paymentDetails,
                    shareDetails);
            }
        }
        final String name = view.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates a view from custom layout xml and binds to it.
     */
    @NonNull
    public static HistoryDetailsSeparatorBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, ((ViewGroup)null), false);
    }

    /**
     * Inflates a view from custom layout xml, adds it to given parent,
     * and binds to it. If `attachToParent` is true, the inflated view is
     * attached to the given parent.
     */
    @NonNull
    public static HistoryDetailsSeparatorBinding inflate(
        @NonNull final LayoutInflater layoutInflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root that bind
        // expects.
        final View view = layoutInflater.inflate(R.layout.history_details_separator, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the root view.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

}
