/*
 * Shows an ErrorDialog's ErrorInfo in a non-cancelable AlertDialog. Its OK button is routed to the
 * overridable onPositiveClick, which by default only dismisses.
 */
package ru.mw.error;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.mw.fragments.ErrorDialog;

public class ErrorDialogResolved extends ErrorDialog {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        ErrorResolver.ErrorInfo errorInfo = getErrorInfo();
        // Without an ErrorInfo, the dialog is built with neither a message nor a button.
        if (errorInfo != null) {
            builder.setMessage(errorInfo.getMessage(getContext()));
            builder.setPositiveButton(android.R.string.ok, this::handlePositiveClick);
        }
        return builder.create();
    }

    private void handlePositiveClick(final DialogInterface dialog, final int which) {
        onPositiveClick(dialog, which);

    }

    /**
     * Subclasses override this to react to OK. An override that does not call super leaves the
     * dialog open.
     */
    protected void onPositiveClick(final DialogInterface dialog, final int which) {
        dismiss();
    }
}
