/*
 * Shows a payment confirmation dialog and reports the choice to a ConfirmationListener together
 * with the int id given at creation. newInstance puts the phone, the amount text and an optional
 * message template into the arguments, while the listener is held only in a field. The instance is
 * retained across configuration changes and cannot be cancelled with back or an outside touch.
 * Each button tells the listener, if there is one, and then dismisses the dialog.
 */
package ru.mw.payment.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.databinding.MobileConfirmLayoutBinding;

public class BottomConfirmationFragment extends ConfirmationFragment {

    public final static String KEY_PHONE = "phone";
    public final static String KEY_TEXT = "text";
    public final static String KEY_SUM = "sum";

    private ConfirmationListener confirmationListener;

    private void onConfirmClick(View view) {
        if (confirmationListener != null) {
            confirmationListener.onConfirmationConfirm(getArguments().getInt("id"), this);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (confirmationListener != null) {
            confirmationListener.onConfirmationCancel(getArguments().getInt("id"), this);
        }
        dismiss();
    }

    /**
     * The currency parameter is stored under KEY_SUM and becomes the text formatted into the
     * confirm button; a null template makes onCreateDialog fall back to a string resource.
     */
    public static BottomConfirmationFragment newInstance(String number, String currency, String messageTemplate, int id, ConfirmationListener listener) {
        BottomConfirmationFragment confirmationFragment = new BottomConfirmationFragment();
        confirmationFragment.setArguments(new Bundle());
        confirmationFragment.getArguments().putString(KEY_PHONE, number);
        confirmationFragment.getArguments().putString(KEY_SUM, currency);
        confirmationFragment.getArguments().putString(KEY_TEXT, messageTemplate);
        confirmationFragment.getArguments().putInt("id", id);
        confirmationFragment.setShowsDialog(true);
        confirmationFragment.setCancelable(false);
        confirmationFragment.setRetainInstance(true);
        confirmationFragment.confirmationListener = listener;
        return confirmationFragment;
    }

    public static BottomConfirmationFragment newInstanceNoText(String number, String currency, int id, ConfirmationListener listener) {
        return newInstance(number, currency, null, id, listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        MobileConfirmLayoutBinding binding = MobileConfirmLayoutBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        String text = getArguments().getString(KEY_PHONE);
        // The phone panel is shown only for a non-empty phone; null or "" hides it.
        boolean isPhoneShown = !TextUtils.isEmpty(text);
        binding.unknownPhonePanel.setVisibility(isPhoneShown ? View.VISIBLE : View.GONE);
        if (isPhoneShown) {
            binding.phoneText.setText(text);
        }
        text = getArguments().getString(KEY_SUM);
        // A template must take the sum as its one format argument: template "Pay %s" with sum
        // "100" gives "Pay 100". Without a template, the btPayConfirmMasked resource is formatted
        // with the sum instead.
        String message = null == getArguments().getString(KEY_TEXT) ? getString(R.string.btPayConfirmMasked, text) : String.format(getArguments().getString(KEY_TEXT), text);
        binding.confirmButton.setText(message);
        builder.setView(binding.getRoot());
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen and gives it a fully transparent
        // background (color 0), so only the inflated layout shows.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
