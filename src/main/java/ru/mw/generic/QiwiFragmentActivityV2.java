/*
 * Base activity that obtains an account before its screen runs. It takes the account cached by the
 * application when both that account and the application's text are non-null; otherwise it
 * subscribes to the application's account stream. A loaded account is stored, marked as acquired
 * and reported to the application as an "on" state through onToggled. A stream error with no
 * authAccount extra in the intent sends the user to authentication and finishes this activity. The
 * acquired flag is written to saved state and read back in onCreate. The application object is
 * cast to AccountSource, TextProvider, ViewLifecycle, UpdateResultListener and
 * ActivityStateListener on the paths that use them.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;
import app.account.AccountHolder;
import app.account.AccountSource;
import app.callbacks.ActivityStateListener;
import app.callbacks.ToggleListener;
import ru.mw.R;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.lifecycle2.ViewLifecycle;
import info.TextProvider;
import jalremex.ComponentCacheActivity;
import ru.mw.update.UpdateResultListener;

public abstract class QiwiFragmentActivityV2 extends ComponentCacheActivity implements ToggleListener, AccountHolder {

	/**
	 * A RESULT_OK for this request code marks the current account as acquired in onActivityResult.
	 */
	private static final int ACCOUNT_REQUEST_CODE = 500;
	private static final String EXTRA_ACCOUNT = "extra_account";
	/**
	 * Key for accountAcquired in the saved state; onCreate reads it back with false as the
	 * default.
	 */
	private static final String EXTRA_ON_ACCOUNT_ACQUIRED_CALLED = "extra_onAccountAcquired_called";

	public static final String EXTRA_DONT_FINISH_ACTIVITY = "intent_dont_finish_acitivity";
	public static final String ACCOUNT_KEY = "account";
	public static final String FRAGMENT_KEY = "fragment";


	/**
	 * Stays null until the cache or the account stream supplies an account.
	 */
	private Account account;
	/**
	 * Only moves from false to true, through markAccountAcquired with a non-null account, or is
	 * restored from saved state.
	 */
	private boolean accountAcquired=false;
	protected ContextCompat compatHelper;

	private void loadAccount() {
		// Only the cache path sets the account synchronously; it does not mark it acquired, which
		// onPostResume does later. The stream subscription is not stored.
		if (getCachedAccount() != null && ((TextProvider)getApplication()).getText() != null) {
			setAccount(getCachedAccount());
		} else {
            QiwiFragmentActivityV2 activity = this;
            ((AccountSource)getApplication())
				.observeAccount()
				.subscribe(account -> activity.onAccountLoaded(account),
                        e -> activity.handleAccountError(e));
		}
	}

	/**
	 * Если в intent не передано имя аккаунта, запускается аутентификация
	 */
	private void handleAccountError(Throwable throwable) {
		// The options bundle serves only as an emptiness test. A non-empty authAccount extra means
		// nothing more happens, while a missing intent or an empty extra leads to
		// onAccountMissing.
		final Intent intent = getIntent();
		Bundle options = new Bundle();
		if (intent != null) {

			final String accountName = intent.getStringExtra("authAccount");
			if (!TextUtils.isEmpty(accountName)) {
				options.putString("authAccount", accountName);
			}

		}
		if (options.isEmpty()) {
			onAccountMissing();
		}
	}

	private void markAccountAcquired(Account account) {
		if (account!=null && !accountAcquired) {
			accountAcquired = true;
		}
	}
	
	/**
	 * Обработчик события "аккаунт не найден",  в нашем случае - аутентификации
	 */
	public void onAccountMissing() {
		launchAuthentication();
	}

	/**
	 * Calls start and then stop on the application's ViewLifecycle. It then opens authentication
	 * as the root of a fresh task, because CLEAR_TASK drops the existing back stack, and finishes
	 * this activity.
	 */
	private void launchAuthentication() {
		((ViewLifecycle) getApplication()).start();
		((ViewLifecycle)getApplication()).stop();
		final Intent intent = new Intent("ru.mw.action.AUTHENTICATE");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Runs after the flags are set and before the start, so subclasses can add extras to the
		// authentication intent.
		prepareIntent(intent);
		startActivity(intent);
		finish();
	}

	/**
	 * Этот метод можно переопределить чтобы задать extra в intent
	 */
	protected void prepareIntent(@NotNull Intent intent) {
		// do nothing
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the field, so a result that arrives before any account is loaded marks nothing.
		// The application listener gets every result, whatever its code.
		if(requestCode == ACCOUNT_REQUEST_CODE && resultCode==RESULT_OK) {
			markAccountAcquired(account);
		}
		((UpdateResultListener)getApplication()).onResult(requestCode, resultCode, true);
	}

	public boolean isHomeAsUpEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it applies to the views created
		// afterwards; only positive resource ids are applied.
		if (getThemeResId() > 0) {
			setTheme(getThemeResId());
		}
		// Runs before super.onCreate, so the cache path has already set the account by the time
		// the base class creates anything.
		loadAccount();
		// Applied after loadAccount, so a saved value replaces a flag set by a stream that emitted
		// synchronously.
		if(savedInstanceState!=null){
			accountAcquired=savedInstanceState.getBoolean(EXTRA_ON_ACCOUNT_ACQUIRED_CALLED, false);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
		}
		super.onCreate(savedInstanceState);
	}

	public int getDefaultThemeResId() {
		return R.style.Theme_QIWI;
	}

	public int getThemeResId() {
		return getDefaultThemeResId();
	}

  public boolean isNavigationEnabled() {
    return true;
  }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Covers the cache path, whose account was set but never marked as acquired.
		if(getAccount2()!=null){
			markAccountAcquired(getAccount2());
		}
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(EXTRA_ACCOUNT, getAccount2());
		outState.putBoolean(EXTRA_ON_ACCOUNT_ACQUIRED_CALLED, accountAcquired);
	}

	@Override
	public void onToggled(boolean on) {
        ((ActivityStateListener)getApplication()).onStateChanged(this, on);
	}

	/**
	 * The account is stored and marked before the application hears the "on" state.
	 */
	private void onAccountLoaded(Account loadedAccount) {
		setAccount(loadedAccount);
		markAccountAcquired(loadedAccount);
		onToggled(true);
	}

	private Account getCachedAccount() {
		return ((AccountSource)getApplication()).getAccount();
	}

	@Override
	protected void attachBaseContext(final Context newBase) {
        // Every view inflated in this activity goes through ViewPump's wrapped context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

	public void setAccount(Account account) {
		this.account = account;
	}

	@Override
	public Account getAccount() {
		return account;
	}

    /**
     * Returns the same field as getAccount.
     */
    public Account getAccount2() {
        return account;
    }

}
