/*
 * A dialog fragment that shows the PIN info text with an OK button; show() attaches a new instance
 * to the given fragment manager.
 */
package pindialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.mw.R;

/** The dialog that tells what the PIN is for, over the PIN creation screen. */
public class PinDialogLauncher extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        new PinDialogLauncher().show(fragmentManager, PinDialogLauncher.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener, so pressing it only dismisses the dialog, as AlertDialog does for
        // any button.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.pinInfoText)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
