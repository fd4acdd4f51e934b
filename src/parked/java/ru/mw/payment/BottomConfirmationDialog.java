/*
 * Bottom-anchored confirmation dialog fragment with three buttons. Confirm and cancel report the
 * "id" argument to the ConfirmationListener and dismiss the dialog. Pay opens the payment screen
 * by URI with a polling flag and finishes the host activity. Instances must come from newInstance,
 * which fills the arguments and the listener. The listener lives only in a field, and
 * setRetainInstance(true) keeps that same fragment object, with its listener, across configuration
 * changes.
 */
package ru.mw.payment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import common.GiftcardConfirmationBinding;

import ru.mw.PaymentActivity;
import ru.mw.authentication.fragments.ConfirmationFragment;

public class BottomConfirmationDialog extends ConfirmationFragment {
    private GiftcardConfirmationBinding binding;
    private ConfirmationListener confirmationListener;
    private Long paymentId;

    /**
     * The listener is not stored in the arguments bundle; it survives only because the instance is
     * retained. setCancelable(false) forces the user to leave through one of the three buttons.
     */
    public static BottomConfirmationDialog newInstance(String sum, int id, ConfirmationListener listener) {
        BottomConfirmationDialog fragment = new BottomConfirmationDialog();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("sum", sum);
        fragment.getArguments().putInt("id", id);
        fragment.setShowsDialog(true);
        fragment.setCancelable(false);
        fragment.setRetainInstance(true);
        fragment.confirmationListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        binding = GiftcardConfirmationBinding.bind(inflater.inflate(2130968649, null, false));
        // paymentId is read from an integer resource each time the dialog is built, not from the
        // arguments, so it does not depend on the id passed to newInstance.
        paymentId = (long) getActivity().getResources().getInteger(2131493007);
        String sum = getArguments().getString("sum");
        // The "sum" argument is formatted into the confirm button's text.
        binding.confirmButton.setText(getString(2131362864, sum));
        builder.setView(binding.ˎ());
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(this, v));
        binding.payButton.setOnClickListener(v -> onPayClick(this, v));
        binding.cancelButton.setOnClickListener(v -> onCancelClick(this, v));
        return builder.create();
    }

    public static void onConfirmClick(BottomConfirmationDialog dialog, View v) {
        // With no listener the dialog is only dismissed, so the confirmation goes nowhere.
        if (dialog.confirmationListener != null)
            dialog.confirmationListener.onConfirmationConfirm(dialog.getArguments().getInt("id"), dialog);
        dialog.dismiss();
    }

    /**
     * The URI comes from PaymentActivity.buildUri with "premiumpostpay", plus polling=true
     * appended; the host activity is then finished so it is not left behind the payment screen.
     */
    public static void onPayClick(BottomConfirmationDialog dialog, View v) {
        dialog.getActivity().startActivity(new Intent(
                Intent.ACTION_VIEW,
                PaymentActivity.buildUri(dialog.paymentId, null, "premiumpostpay").buildUpon().appendQueryParameter("polling", "true").build()
        ));
        dialog.getActivity().finish();
    }

    public static void onCancelClick(BottomConfirmationDialog dialog, View v) {
        if (dialog.confirmationListener != null)
            dialog.confirmationListener.onConfirmationCancel(dialog.getArguments().getInt("id"), dialog);
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be null, for example when the fragment is not shown as a
        // dialog. Bottom gravity, full width and a transparent background make the dialog sit at
        // the bottom edge.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }
}
