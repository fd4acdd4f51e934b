/*
 * Shows a blocking progress spinner as a dialog fragment and reports its cancel and dismiss events
 * to optional listeners. newInstance stores the cancelable flag in the arguments, and
 * onCreateDialog reads it back when it builds a transparent AlertDialog around the progress_only
 * layout. The instance is retained across configuration changes, and the listeners live only in
 * its fields, not in the arguments.
 */
package ru.mw.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.mw.R;

public class ProgressBarFragment extends DialogFragment {

    public static String TAG = "PROGRESS_DIALOG_FRAGMENT";

    private CancelListener cancelListener;
    private DismissListener dismissListener;

    /**
     * The flag goes into the arguments so it survives fragment recreation; setRetainInstance keeps
     * this instance, with its listeners, across configuration changes.
     */
    public static ProgressBarFragment newInstance(boolean cancelable) {

        Bundle arguments = new Bundle();
        arguments.putBoolean("CANCELABLE", cancelable);

        ProgressBarFragment dialogFragment = new ProgressBarFragment();
        dialogFragment.setRetainInstance(true);
        dialogFragment.setShowsDialog(true);
        dialogFragment.setArguments(arguments);

        return dialogFragment;

    }

    /**
     * Defaults to a dialog the user can cancel.
     */
    public static ProgressBarFragment newInstance() {

        return newInstance(true);
    }

    public void setCancelListener(CancelListener listener) {

        cancelListener = listener;
    }

    public void setDismissListener(DismissListener listener) {

        dismissListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Reached when the user cancels, for example with back or, when cancelable, an outside
        // tap; the listener is told before super runs.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }

        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogProgress = inflater.inflate(R.layout.progress_only, null);

        builder.setView(dialogProgress);
        
        Dialog alertDialog = builder.create();

        Bundle arguments = getArguments();

        // Outside taps and back presses follow the same flag: false blocks both and true allows
        // both.
        if (arguments.containsKey("CANCELABLE")) {

            boolean cancelable = arguments.getBoolean("CANCELABLE");
            alertDialog.setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }

        // A transparent window background leaves only the inflated progress view visible instead
        // of a dialog card.
        alertDialog
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        return alertDialog;
    }

    @Override
    public void onDestroyView() {

        // For a retained fragment, the dialog's dismiss message is cleared before the view goes
        // away, so tearing down the view on rotation does not dismiss the dialog and fire
        // onDismiss.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Fires on every dismissal, whether it comes from dismiss() or follows a cancel.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        super.onDismiss(dialog);
    }

    /**
     * CancelListener used for notify if progress dialog canceled by user.
     */
    public interface CancelListener {

        /**
         * Method will be called after dialog canceled.
         */
        void onCancel();
    }

    /**
     * DismissListener used for notify if progress dialog was dismissed. Dismiss is usually initiated by method
     * <code>dismiss()</code> of DialogFragment.
     */
    public interface DismissListener {

        /**
         * Method will be called after dialog was dismissed.
         */
        void onDismiss();
    }
}
