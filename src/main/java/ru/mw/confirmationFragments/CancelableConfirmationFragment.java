/*
 * Makes the confirmation dialog report a cancel when the user releases the Back key. onResume
 * installs a key listener on the dialog, and the static handler passes the fragment's "id"
 * argument and the fragment itself to the inherited listener's onConfirmationCancel.
 */
package ru.mw.confirmationFragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

import ru.mw.authentication.fragments.ConfirmationFragment;

public class CancelableConfirmationFragment extends ConfirmationFragment
{
    public CancelableConfirmationFragment()
    {
        super();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKeyCancel(this, dialog, keyCode, event));
    }

    public static boolean onKeyCancel(CancelableConfirmationFragment cancelableFragment, DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Only the key-up event counts, so one Back press produces one cancel callback, not one
        // for the press and another for the release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            cancelableFragment.listener.onConfirmationCancel(cancelableFragment.getArguments().getInt("id"), cancelableFragment);
        }
        // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs
        // after the listener is told.
        return false;
    }
}
