/*
 * Hosts the sign-in fragment and applies the saved theme before any view is built. A stored theme
 * of 0 or 1 is applied in onCreate. With none, onResume starts the theme chooser once, and when
 * the chooser returns OK the activity relaunches its own intent with the result forwarded, then
 * finishes. Both flags are saved and restored, so recreation does not start the chooser again. If
 * an account of type ru.mw.account already exists, it shows an error and finishes.
 */
package ru.mw;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import ru.mw.tracking.ActivityTracker;

public class AuthenticationActivity extends SherlockFragmentActivity {

	private boolean themeIsSet = false;
	private boolean chooserStarted = false;

	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
		super.onActivityResult(requestCode, result, data);

		switch (requestCode) {
		case 1:
			if (result == RESULT_OK) {
				themeIsSet = true;
				// FLAG_ACTIVITY_FORWARD_RESULT sends the new copy's result to this activity's
				// caller; the new copy reads the chosen theme from preferences.
				Intent intent = getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
			}
			// Finishes whether or not the chooser returned OK.
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			themeIsSet = savedInstanceState.getBoolean("theme_is_set", false);
			chooserStarted = savedInstanceState.getBoolean("chooser_started", false);
		}
		
		SharedPreferences globalSettings = PreferenceManager.getDefaultSharedPreferences(this);
		int appTheme = globalSettings.getInt("theme", -1);

		// setTheme has to run before super.onCreate and setContentView to affect this window.
		switch (appTheme) {
		case 0:
			setTheme(R.style.Theme_Authentication_Light);
			themeIsSet = true;
			break;
		case 1:
			setTheme(R.style.Theme_Authentication);
			themeIsSet = true;
			break;
		default:
			themeIsSet = false;
			break;
		}

		super.onCreate(savedInstanceState);
		AccountManager am = AccountManager.get(this);
		Account[] accounts = am.getAccountsByType("ru.mw.account");
		if (accounts.length > 0) {
			Toast.makeText(this, R.string.singleAccountError, Toast.LENGTH_LONG).show();
			finish();
		}
		// The result stays canceled unless the fragment later sets OK after the PIN step.
		setResult(Activity.RESULT_CANCELED);
		
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_activity_container);

		// Фрагмент создаётся при первом запуске или если в состоянии только наши два флага
		if (savedInstanceState == null || (savedInstanceState.keySet().size() == 2 && savedInstanceState.containsKey("theme_is_set") && savedInstanceState.containsKey("chooser_started"))) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.authActivityContainer, AuthenticationActivity$AuthenticationActivityFragment.newInstance());
			ft.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// chooserStarted survives recreation through the saved state, so the chooser is started
		// only once per flow.
		if (!chooserStarted && !themeIsSet) {
			chooserStarted = true;
			new Intent();
			Intent i = new Intent("ru.mw.THEME_CHOOSE");
			startActivityForResult(i, 1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("theme_is_set", themeIsSet);
		outState.putBoolean("chooser_started", chooserStarted);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityTracker.activityStop(this);
	}

	/**
	 * Passes the call to the fragment in the container, which holds the step state.
	 */
	public void performNextStep(View view) {
		((AuthenticationActivity$AuthenticationActivityFragment) getSupportFragmentManager()
				.findFragmentById(R.id.authActivityContainer)).performNextStep(view);
	}

	public void showHelpMenu(View view) {
		((AuthenticationActivity$AuthenticationActivityFragment) getSupportFragmentManager()
				.findFragmentById(R.id.authActivityContainer)).showHelpMenu(view);
	}
}
