package ru.mw.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import ru.mw.R;

/*
* однократный показ
* */
public class OncePermissionsDialog extends DialogFragment {
    public static final String KEY_ONCE_DIALOG_SHOWED = "KEY_ONCE_DIALOG_SHOWED";
    /**
     * Held in a field, not in the arguments, so it survives only through retained instance. After
     * process recreation it is null, hence the check on accept.
     */
    private View.OnClickListener acceptListener;

    public static OncePermissionsDialog createWithAcceptListener(View.OnClickListener acceptListener) {
        OncePermissionsDialog fragment = new OncePermissionsDialog();
        fragment.acceptListener = acceptListener;
        fragment.setRetainInstance(true);
        // Not cancelable, so only the two buttons close the dialog, and both record the flag.
        fragment.setCancelable(false);
        return fragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View dialogLayout = LayoutInflater.from(this.getActivity()).inflate(R.layout.once_permission_dialog, null, false);
        dialogLayout.findViewById(R.id.btAccept).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(acceptListener != null) {
                    acceptListener.onClick(v);
                }
                // The flag is written after the listener runs, on both accept and cancel, so
                // either choice counts as shown. apply writes asynchronously.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(KEY_ONCE_DIALOG_SHOWED, true).apply();
                // Allows dismissal even after the host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        dialogLayout.findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(KEY_ONCE_DIALOG_SHOWED, true).apply();
                dismissAllowingStateLoss();
            }
        });
        builder.setView(dialogLayout);
        return builder.create();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
