/*
 * Shows a confirmation alert dialog whose message, button labels and id travel in the fragment's
 * argument Bundle, filled by newInstance. onCreateDialog reads those arguments to choose between
 * confirm/cancel buttons or a single close button, reports the shown message to the analytics
 * dispatcher, and tints the buttons and message once the dialog appears. Button clicks go to this
 * fragment as the dialog's click listener. onResume attaches a key listener so that releasing Back
 * reports a cancel, with the stored id, to the listener.
 */
package ru.mw.confirmationFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import accounts2.AccountLoaderHolder;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.fragments.ConfirmationFragment;

public class QiwiConfirmationFragment extends ConfirmationFragment {

    private void tintButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // Runs from the show listener set in onCreateDialog, since the dialog's buttons and
        // message view are looked up only after the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.amber_700));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(getContext(), R.color.amber_700));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.amber_700));

        TextView tvMessage = (TextView) dialog.findViewById(android.R.id.message);
        tvMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
    }

    private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Acts only on ACTION_UP, because one Back press sends both a down and an up event and the
        // listener should be told once.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            listener.onConfirmationCancel(getArguments().getInt("id"), this);
        }

        // Returning false leaves the event unconsumed, so the dialog's normal key handling still
        // runs after the listener is notified.
        return false;
    }

    public static QiwiConfirmationFragment newInstance(int id, String message,
                                                       String confirmLabel, String cancelLabel,
                                                       ConfirmationListener listener) {
        QiwiConfirmationFragment fragment = new QiwiConfirmationFragment();
        Bundle args = new Bundle();
        args.putString("cancel", cancelLabel);
        args.putString("confirm", confirmLabel);
        args.putString("message", message);
        args.putInt("id", id);
        fragment.setArguments(args);
        fragment.setShowsDialog(true);
        // Back and outside touches do not cancel the dialog; Back is instead reported through the
        // key listener set in onResume.
        fragment.setCancelable(false);
        // Keeping the instance across configuration changes also keeps the listener set below,
        // which is held on the fragment rather than in the Bundle.
        fragment.setRetainInstance(true);
        fragment.setListener(listener);

        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(getArguments().getString("message"));

        // newInstance never stores title or one_button. A missing title adds none, and a missing
        // one_button reads as false, giving the two-button layout.
        String title = getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }

        if (!getArguments().getBoolean("one_button")) {
            // The positive button is added only for a non-empty confirm label; otherwise the
            // dialog has just the cancel button.
            if (!TextUtils.isEmpty(getArguments().getString("confirm"))) {
                confirmLabel = getArguments().getString("confirm");
                dialogBuilder.setPositiveButton(confirmLabel, this);
            }

            String cancel = getArguments().getString("cancel");
            // A missing or empty cancel label falls back to the btCancel string.
            if (TextUtils.isEmpty(cancel)) {
                cancel = getString(R.string.btCancel);
            }
            cancelLabel = cancel;

            dialogBuilder.setNegativeButton(cancelLabel, this);
        } else {
            cancelLabel = getString(R.string.btClose);
            dialogBuilder.setNeutralButton(cancelLabel, this);
        }

        // Any failure looking up the current account is swallowed so the analytics call below
        // still runs; userId then keeps whatever value it already had.
        try {
            userId = AccountLoaderHolder.getAccountLoader().getCurrentAccount().name;
        } catch (Exception ignored) {
        }
        AnalyticsDispatcher.getInstance().trackQuadQ(getActivity(), getArguments().getString("message"), userId, ListenerWrappers.getScreenName(getActivity(), this));

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(dialogInterface -> tintButtons(dialog, dialogInterface));

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() returns the dialog built in onCreateDialog, so the key listener is attached
        // to that same dialog each time the fragment resumes.
        getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> handleBackKey(dialogInterface, keyCode, keyEvent));
    }

}
