/*
 * Shows a retained help dialog about the authorization code. newInstance packs the phone number
 * and a new-password flag into the arguments, showIn adds the dialog under a fixed tag, and
 * onCreateDialog reads those arguments back to pick the title and message.
 */
package ru.mw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockDialogFragment;

public class AuthenticationActivity$AuthCodeHelpDialog extends SherlockDialogFragment {

	public static AuthenticationActivity$AuthCodeHelpDialog newInstance(String phone, Boolean needpass) {
		AuthenticationActivity$AuthCodeHelpDialog acm = new AuthenticationActivity$AuthCodeHelpDialog();

		Bundle dargs = new Bundle();
		dargs.putString("phone", phone);
		dargs.putBoolean("new_pass", needpass);
		acm.setArguments(dargs);

		return acm;
	}

	/**
	 * Any dialog already under the auth_code_info tag is removed in the same transaction, so
	 * repeated taps leave one copy; committing with state loss allowed lets this run even after
	 * the activity has saved its state.
	 */
	public final void showIn(FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("auth_code_info");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.add(this, "auth_code_info");
		ft.commitAllowingStateLoss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setRetainInstance(true);
		setShowsDialog(true);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		// With new_pass true the phone number is not used; otherwise it fills the message's format
		// argument.
		if (getArguments().getBoolean("new_pass")) {
			dialogBuilder.setTitle(R.string.authAuthorizationNewPassHint);
			dialogBuilder.setMessage(getString(R.string.authNewPassInfo));
		} else {
			dialogBuilder.setTitle(R.string.authAuthorizationCodeHint);
			dialogBuilder.setMessage(getString(R.string.authAuthCodeInfo, getArguments().getString("phone")));
		}
		dialogBuilder.setNegativeButton(R.string.btClose, null);
		return dialogBuilder.create();
	}

	@Override
	public void onDestroyView() {
		// Clearing the listener before the view goes keeps the dialog's dismissal on a
		// configuration change from closing the retained fragment too.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setOnDismissListener(null);
		}
		super.onDestroyView();
	}
}
