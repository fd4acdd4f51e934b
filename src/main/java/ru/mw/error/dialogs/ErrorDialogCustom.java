/*
 * Error dialog whose positive button can be rerouted to a caller-supplied listener;
 * setOnClickListener returns the dialog so it can be chained after creation.
 */
package ru.mw.error.dialogs;

import android.content.DialogInterface;

import ru.mw.error.ErrorDialogResolved;

public class ErrorDialogCustom extends ErrorDialogResolved {

    public interface DialogClickListener {
        void onClick(DialogInterface dialogInterface, int id);
    }

    ErrorDialogCustom.DialogClickListener listener;

    @Override
    protected void onPositiveClick(DialogInterface dialogInterface, int id) {
        // With no listener set, or after setting null, the inherited positive-click handling runs
        // instead.
        if (listener != null) {
            listener.onClick(dialogInterface, id);
        } else {
            super.onPositiveClick(dialogInterface, id);
        }
    }

    public ErrorDialogCustom setOnClickListener(ErrorDialogCustom.DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
