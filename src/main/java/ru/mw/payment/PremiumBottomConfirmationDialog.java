/*
 * Bottom-docked, non-cancelable confirmation dialog for a payment sum, with confirm, cancel and a
 * third button that opens a premium provider payment instead. newInstance stores the sum and a
 * request id in the arguments and the listener in a field. onCreateDialog builds the view and
 * wires the buttons, and onStart then docks the window at the bottom at full width. Confirm and
 * cancel report the argument id to the listener and dismiss; the third button finishes the host
 * activity.
 */
package ru.mw.payment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.databinding.BottomConfirmDialogBinding;

public class PremiumBottomConfirmationDialog extends ConfirmationFragment {
    /**
     * Set only in newInstance and not kept in the arguments, so it can be null and each use checks
     * it.
     */
    private ConfirmationListener listener3;
    private BottomConfirmDialogBinding binding;
    /**
     * Filled in onCreateDialog from an integer resource; onPayClick depends on the dialog having
     * been created first.
     */
    private Long providerId;

    private void onConfirmClick(View v) {
        if (this.listener3 != null) {
            this.listener3.onConfirmationConfirm(this.getArguments().getInt("id"), this);
        }
        this.dismiss();
    }

    private void onPayClick(View v) {
        // Opens the URI from PaymentActivity.buildProviderUri, with polling=true appended, through
        // an ACTION_VIEW intent.
        this.getActivity().startActivity(new Intent("android.intent.action.VIEW", PaymentActivity.buildProviderUri(this.providerId.longValue(),
                null,
                "premiumpostpay").buildUpon().appendQueryParameter("polling", "true").build()));
        this.getActivity().finish();
    }

    private void onCancelClick(View v) {
        if (this.listener3 != null) {
            this.listener3.onConfirmationCancel(this.getArguments().getInt("id"), this);
        }
        this.dismiss();
    }

    public static PremiumBottomConfirmationDialog newInstance(String sum, int id, ConfirmationListener listener) {
        PremiumBottomConfirmationDialog dialog = new PremiumBottomConfirmationDialog();
        dialog.setArguments(new Bundle());
        dialog.getArguments().putString("sum", sum);
        dialog.getArguments().putInt("id", id);
        dialog.setShowsDialog(true);
        // Back presses and outside taps do not close the dialog, which leaves the buttons as the
        // way to end it.
        dialog.setCancelable(false);
        // Keeps this instance, and with it listener3, across configuration changes.
        dialog.setRetainInstance(true);
        dialog.listener3 = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        binding = BottomConfirmDialogBinding.bind(LayoutInflater.from(getActivity()).inflate(R.layout.bottom_confirm_dialog, null, false));

        providerId = (long) (getActivity().getResources().getInteger(R.integer.providerIdPremiumPackage));
        final String sum = getArguments().getString("sum");
        // The sum from the arguments is formatted into the btPayConfirmMasked string to label the
        // confirm button.
        binding.confirmButton.setText(getString(R.string.btPayConfirmMasked, sum));

        builder.setView(binding.getRoot());

        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.showMoreInfoButton.setOnClickListener(this::onPayClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here, after super.onStart has shown the dialog, and are skipped when
        // there is no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
