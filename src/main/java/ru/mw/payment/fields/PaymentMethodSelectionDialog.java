/*
 * Shows a dialog listing the payment methods passed in through its arguments and reports the one
 * the user taps to a listener, then dismisses itself. The first entry whose toString() is
 * "add_card" is taken out of the scrolling list and shown as a separate row above it. The adapter
 * and onItemClick share mAddCardPosition: the adapter hides that index, and onItemClick shifts
 * visible positions past it back to real indices in mMethods. The listener is not kept in the
 * arguments, so it has to be set with setListener on each instance before a tap is handled.
 */
package ru.mw.payment.fields;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.payments.PaymentMethod2;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.logger.QLoggerKt;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;

public class PaymentMethodSelectionDialog extends QCADialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
    public static final String FRAGMENT_TAG = "payment_method_selection";
    private static final String ARGUMENT_PAYMENT_METHODS = "argument_payment_methods";

    private OnPaymentMethodSelectedListener mListener;
    private ArrayList<PaymentMethod2> mMethods;
    /**
     * Index of the add-card entry in mMethods, or -1 when there is none; the adapter and
     * onItemClick both test for >= 0 before shifting positions.
     */
    private int mAddCardPosition = -1;
    /**
     * Set together with mAddCardPosition and reported by onClick when the separate add-card row is
     * tapped.
     */
    private PaymentMethod2 mAddCardPaymentMethod;

    /**
     * The list is stored in the arguments bundle as a Serializable, so onCreateDialog can read it
     * back after the fragment is re-created.
     */
    public static PaymentMethodSelectionDialog newInstance(ArrayList<ELMEVIKPaymentMethod> methods){
        PaymentMethodSelectionDialog dialog = new PaymentMethodSelectionDialog();
        Bundle arg = new Bundle();
        arg.putSerializable(ARGUMENT_PAYMENT_METHODS, methods);
        dialog.setArguments(arg);
        return dialog;
    }

    /**
     * Handles only the separate add-card row, which is wired to this listener only when an
     * add-card entry was found.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onPaymentMethodSelected(mAddCardPaymentMethod);
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Tracks the screen only on first creation, not on restore; the cast requires the host
        // activity to be a QiwiFragmentActivity.
        if (savedInstanceState == null)
            AnalyticsDispatcher.getInstance().trackPairT(getActivity(), AnalyticsDispatcher.getScreenName(this), ((QiwiFragmentActivity)getActivity()).getAccount().name);
        mMethods = (ArrayList<PaymentMethod2>) getArguments().getSerializable(ARGUMENT_PAYMENT_METHODS);

        // The loop breaks on the first match, so only one add-card entry is lifted out even if
        // several exist.
        for (int i = 0; i < mMethods.size(); i++) {
            if ("add_card".equals(mMethods.get(i).toString())) {
                mAddCardPaymentMethod = mMethods.get(i);
                mAddCardPosition = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.paymentFieldPaymentMethodChoose);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.payment_method_dialog, null, false);
        ((ListView) dialogView.findViewById(R.id.paymentMethodsList)).setAdapter(new PaymentMethodsAdapter(getActivity(), mMethods, mAddCardPosition));
        ((ListView) dialogView.findViewById(R.id.paymentMethodsList)).setOnItemClickListener(ListenerWrappers.wrapOnItemClickListener(this));
        // With no add-card entry the separate row is hidden and the list shows every method.
        if (mAddCardPosition >= 0) {
            dialogView.findViewById(R.id.paymentMethodAddCard).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.paymentMethodAddCard).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            ((ImageView) dialogView.findViewById(android.R.id.icon)).setImageResource(mAddCardPaymentMethod.getIconId());
            // The add-card row has no subtitle, so its second text line is hidden.
            dialogView.findViewById(android.R.id.text2).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(android.R.id.text1)).setText(mAddCardPaymentMethod.getSelectionTitle(getActivity()));
        } else {
            dialogView.findViewById(R.id.paymentMethodAddCard).setVisibility(View.GONE);
        }
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // Example: methods [A, add_card, B] gives mAddCardPosition 1 and the list shows A, B;
            // tapping position 1 shifts to index 2 (B), while position 0 stays 0 (A).
            int shiftedPosition = position;
            if (mAddCardPosition >= 0 && position >= mAddCardPosition) {
                shiftedPosition++;
            }
            mListener.onPaymentMethodSelected(mMethods.get(shiftedPosition));
        }
        dismiss();

    }

    /**
     * Any fragment already attached under FRAGMENT_TAG is removed in the same transaction that
     * adds this one, so only one copy is shown; a null manager is logged and nothing is shown.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            QLoggerKt.getLogger().log("PaymentMethodSelectionDialog: fragmentManager is null", new HashMap<>());
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.add(this, FRAGMENT_TAG);
        transaction.commit();
    }

    public interface OnPaymentMethodSelectedListener{
        void onPaymentMethodSelected(PaymentMethod2 paymentMethod);
    }

    public void setListener(OnPaymentMethodSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Presents the list with one index hidden, so getCount and getView see one fewer item than the
     * backing list.
     */
    private static class PaymentMethodsAdapter extends ArrayAdapter<PaymentMethod2> {

        private int mSkipPosition;

        public PaymentMethodsAdapter(Context context, List<PaymentMethod2> items, int skipPosition) {
            super(context, 0, items);
            mSkipPosition = skipPosition;
        }

        @Override
        public int getCount() {
            // The count drops by one only when the skip index points inside the list; -1 or an
            // out-of-range value leaves it unchanged.
            return mSkipPosition >= 0 && mSkipPosition < super.getCount() ?
                    super.getCount() - 1 :
                    super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same shift as in onItemClick: with skip index 1, visible position 1 reads item 2.
            if (mSkipPosition >= 0 && mSkipPosition < super.getCount() && position >= mSkipPosition) {
                position++;
            }
            // Reuses a recycled row when the ListView provides one and inflates only when it does
            // not.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_dropdown_item, parent, false);
            }
            ((ImageView) convertView.findViewById(android.R.id.icon)).setImageResource(getItem(position).getIconId());
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getSelectionTitle(convertView.getContext()));
            String subtitle = getItem(position).getSubTitle(parent.getContext());
            // A null or empty subtitle hides the second line, so rows without one take less
            // height.
            convertView.findViewById(android.R.id.text2).setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(subtitle);
            return convertView;
        }
    }
}
