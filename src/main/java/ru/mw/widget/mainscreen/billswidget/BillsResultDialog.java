/*
 * Shows a dialog that reports how paying one or more bills went. newInstance stores the statuses
 * in the fragment arguments. onCreateDialog reads them back and adds one row per status, showing
 * the provider, the amount and either a success text or an error message. show attaches the
 * fragment under a fixed tag after removing any earlier one with that tag. The negative button
 * opens the bills list; the positive button closes the dialog.
 */
package ru.mw.widget.mainscreen.billswidget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;

import ru.mw.BillsActivity;
import ru.mw.R;
import ru.mw.objects.Bill;
import ru.mw.utils.Utils;
import ru.mw.utils.error.ErrorHandler;

public class BillsResultDialog extends DialogFragment {
    private static final String billStatusesKey = "bill_statuses";

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Only one result dialog stays attached: an earlier fragment under the same tag is removed
        // in the same transaction before this one is added.
        if (manager.findFragmentByTag("bills_payment_status") != null) {
            ft.remove(manager.findFragmentByTag("bills_payment_status"));
        }
        ft.add(this, "bills_payment_status");
        // commitAllowingStateLoss lets this run even after the activity has saved its state, but
        // the transaction can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup layout = (LinearLayout) inflater.inflate(R.layout.dialog_bill_status, null, false);

        // Relies on the array that newInstance put in the arguments, and adds one row per status
        // in the order the statuses were passed.
        for (BillPaymentStatus status : (BillPaymentStatus[])getArguments().getSerializable(billStatusesKey)){
            View female = inflater.inflate(R.layout.dialog_bill_status_line, layout, false);

            TextView itemStatus = (TextView) female.findViewById(R.id.billStatus);
            // A null error means the payment succeeded; otherwise ErrorHandler builds the text and
            // is also given the generic failure string.
            itemStatus.setText(status.error == null ? getActivity().getString(R.string.billPaymentSuccess) :
                    ErrorHandler.getErrorMessage(status.error, getActivity(), getActivity().getString(R.string.billPaymentFailure)));

            ((TextView) female.findViewById(R.id.billProvider)).setText(status.bill.getFromName());
            ((TextView) female.findViewById(R.id.billSum)).setText(Utils.formatMoneyDefault(status.bill.getQiwiAmount()));

            layout.addView(female);
        }


        builder.setView(layout);
        builder.setNegativeButton(R.string.billShowBills, this::openBillsPage);
        builder.setPositiveButton(R.string.btClose, BillsResultDialog::dismissDialog);
        return builder.create();
    }

    private static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private void openBillsPage(DialogInterface dialog, int whichButton) {
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW).setData(BillsActivity.ORDER_LIST_URI));
        dialog.dismiss();
    }

    public static BillsResultDialog newInstance(BillPaymentStatus... statuses) {
        BillsResultDialog fragment = new BillsResultDialog();
        Bundle args = new Bundle();
        args.putSerializable(billStatusesKey, statuses);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs a bill with its payment outcome; it is Serializable because the whole array travels in
     * the arguments Bundle.
     */
    static class BillPaymentStatus implements Serializable {
        final Bill bill;
        final Throwable error;

        public BillPaymentStatus(Bill bill, Throwable error) {
            this.bill = bill;
            this.error = error;
        }
    }
}
