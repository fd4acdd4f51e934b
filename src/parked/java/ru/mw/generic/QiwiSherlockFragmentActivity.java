/*
 * Base activity that sets up locale, theme and action bar on creation, and on each resume makes
 * sure an account is set before the subclass does its work. The account is set through setAccount,
 * which may open a PIN screen. It then either goes through checkLockAndProceed or goes straight to
 * proceedWithAccount. proceedWithAccount adds the balance fragment, passes the account name to NFC
 * and calls the subclass's onAccountReady. A lock screen result comes back through
 * onActivityResult and continues the same path. The account field is saved in and restored from
 * the instance state under "extra_account". The NFC helper exists only between onStart and onStop.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import ru.mw.CipherParams;
import ru.mw.LockerActivity;
import ru.mw.Main;
import ru.mw.R;
import ru.mw.fragments.AboutDialog;
import ru.mw.fragments.BalanceActionProvider;
import ru.mw.lifecycle.ActivityTracker;
import ru.mw.objects.NFC;
import ru.mw.utils.AccountLoader;
import ru.mw.utils.AccountLoaderCallback;
import ru.mw.utils.LoaderCallbacks;
import ru.mw.utils.LocaleUtils;
import ru.mw.utils.LockStateManager;

/**
 * Предполагается, что это основной класс, от которого наследуют все
 * Activities приложения. Внутри происходит некоторая настройка
 * Внешнего вида и прочая магия
 */
public abstract class QiwiSherlockFragmentActivity extends
        SherlockFragmentActivity {

    /**
     * аккаунт для которого разрешена работа в приложении, должен всегда
     * заполняться.
     */
    public Account account;

    /**
     * Признак отображения кнопки наверх
     *
     * @return true то выведется кнопка home с возможностью вернуться на
     *         основную страниц. Если на стеке было Activity, то вернется на
     *         предыдущую активити.
     */
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Признак, необходим ли аккаунт для работы с приложением,
     * не рекомендуется переопределять и убирать установку аккаунта
     */
    public boolean isAccountRequired() {
        return true;
    }

    /**
     * Controls two things: whether proceedWithAccount attaches the balance loader fragment, and
     * whether onCreateOptionsMenu inflates the overflow menu. Returning false hides both.
     */
    public boolean shouldShowBalance() {
        return true;
    }

    /**
     * Created in onStart, only on API levels above 13, and cleared in onStop. It is null on older
     * devices and while the activity is stopped.
     */
    private NFC nfc;

    @SuppressWarnings("deprecation")
    private void setNfcData(String text) {
        // The null check turns NFC updates into a no-op outside the started state and on older API
        // levels.
        if (nfc != null) {
            nfc.setData(text);
        }
    }

    /**
     * Delegates to AccountLoader to restart the main activity; the account field itself is not
     * touched here.
     */
    public void loadAccounts() {
        AccountLoader.restartMainActivity(this);
    }

    /**
     * Returning non-null makes onResume start the account loader with CustomAccountLoaderCallbacks
     * instead of SingleAccountLoaderCallbacks.
     */
    public AccountLoaderCallback getAccountLoaderCallback() {
        return null;
    }

    /**
     * Called last in proceedWithAccount, after the balance fragment and NFC data are set. By then
     * account is non-null, since proceedWithAccount already read account.name.
     */
    public abstract void onAccountReady();

    /**
     * Установка аккаунта для этой сессии приложения.
     */
    public final void setAccount(final Account account) {
        this.account = account;

        // When the account has neither a stored PIN nor an encrypted token in AccountManager, the
        // PIN screen is opened. The code below still runs without waiting for that screen.
        if (TextUtils.isEmpty(LockerActivity.getStoredPin(this, account)) &&
                TextUtils.isEmpty(AccountManager.get(this).getUserData(
                        this.account, "token_encrypt"))) {

            Intent i = new Intent("ru.mw.PIN");
            i.putExtra("account", account);

            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(i);
        }

        // An empty cipher key or a pending lock requirement sends the flow through the lock check;
        // otherwise the account is used at once.
        if (TextUtils.isEmpty(CipherParams.getInstance().getKey()) || LockerActivity.isLockRequired()) {
            checkLockAndProceed();
        } else {
            proceedWithAccount();
        }
    }

    private void checkLockAndProceed() {
        // If the shared lock state is not set, the lock screen is started for a result with
        // request code 500, and onActivityResult continues on success. If it is set, the flag is
        // cleared and the flow continues directly.
        if (!LockStateManager.INSTANCE.isLocked()) {
            startActivityForResult(new Intent("ru.mw.action.LOCK"),
                    500);
        } else {
            LockStateManager.INSTANCE.setLocked(false);
            proceedWithAccount();
        }
    }

    private void proceedWithAccount() {
        if (shouldShowBalance()) {
            BalanceActionProvider.BalanceLoaderFragment.newInstance(account).addTo(
                    getSupportFragmentManager());
        }
        // account.name is read here, so every path into this method needs a non-null account.
        setNfcData(account.name);
        onAccountReady();
    }

    /**
     * Функция возвращает стиль, использующийся по-умолчанию
     */
    public int getDefaultTheme() {
        return R.style.Theme_Holo_WithBalance;
    }

    /**
     * Функция возвращает темную тему для Holo
     */
    public int getDarkThemeResource() {
        return R.style.Theme_Holo_Dark_WithBalance;
    }

    /**
     * Возвращает тему в зависимости от выбранной в приложении
     */
    public int resolveTheme() {
        // Theme id 1 selects the dark resource. 0 and any other value fall back to
        // getDefaultTheme, so the first assignment is replaced in every case.
        int themeRes = getDefaultTheme();
        switch (((QiwiApplication) getApplication()).getThemeId()) {
        case 1:
            themeRes = getDarkThemeResource();
            break;

        case 0:
        default:
            themeRes = getDefaultTheme();
            break;
        }
        return themeRes;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 500, the lock screen started in
        // checkLockAndProceed, continues to proceedWithAccount. A cancelled lock leaves
        // onAccountReady uncalled.
        if (requestCode == 500
                && resultCode == RESULT_OK) {
            proceedWithAccount();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // установка локали приложения
        Configuration config = getResources().getConfiguration();
        // The locale from LocaleUtils is applied to the base context's resources before setTheme
        // and super.onCreate, so views built afterwards use it.
        config.locale = LocaleUtils.getLocale(this);
        // For this one device model the display metrics are forced to density 1.0 and the default
        // dpi before the configuration is updated. On all other devices only the configuration
        // changes.
        if ("GT-P1000".equals(android.os.Build.DEVICE)) {
            // для этого устройства плотность экрана задаётся принудительно
            final DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.density = 1.0f;
            metrics.densityDpi = DisplayMetrics.DENSITY_DEFAULT;
            getBaseContext().getResources().updateConfiguration(config, metrics);
        } else {
            getBaseContext().getResources().updateConfiguration(config, null);
        }

        // The theme has to be set before super.onCreate for the window to pick it up.
        setTheme(resolveTheme());

        super.onCreate(savedInstanceState);

        // Restores the account saved by onSaveInstanceState, so onResume takes the branch for an
        // existing account after recreation.
        if (savedInstanceState != null) {
            account = savedInstanceState.getParcelable("extra_account");
        }

        // The null check covers activities that have no action bar.
        if (getSupportActionBar() != null) {
	        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The overflow menu is inflated only when balance display is enabled, so the settings,
        // about and support items exist only then.
        if (shouldShowBalance()) {
            getSupportMenuInflater().inflate(R.menu.context_overflow_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
        // Home returns to Main with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
        // existing Main. It then finishes this activity and plays a fade-in/slide-out transition.
        case android.R.id.home: {
            Intent intent = new Intent(this, Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.slide_out_right);
        }
            return true;
        case R.id.ctxtSettings:
            startActivity(new Intent("ru.mw.action.PREFERENCES"));
            return true;
        case R.id.ctxtAbout:
            AboutDialog.newInstance().show(getSupportFragmentManager());
            return true;
        case R.id.ctxtSupport: {
            // Without an account there is no phone number to attach, so the item is reported as
            // not handled.
            if (account == null) {
                return false;
            }
            Intent sendSupport = new Intent("ru.mw.SEND_SUPPORT");
            sendSupport.putExtra("phonenumber", account.name);
            startActivity(sendSupport);
        }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports the pause to LockerActivity, whose isLockRequired result is checked later in
        // onResume and setAccount.
        LockerActivity.markPaused();
    }

    /*
     * функция проверяет, есть ли аккаунт и при необходимости запускает
     * регистрацию основной аккаунт
     */

    @Override
    public void onResume() {
        super.onResume();

        // Авторизация на аккаунт
        if (isAccountRequired()) {
            // With no account yet, the application-level account is used if there is one.
            // Otherwise an account loader is started, with custom callbacks when
            // getAccountLoaderCallback returns non-null.
            if (account == null) {
                if (((QiwiApplication) getApplication()).hasAccount()) {
                    setAccount(((QiwiApplication) getApplication()).getAccount());
                }
                else {
                    if (getAccountLoaderCallback() != null) {
                        // initLoader reuses an existing loader with this id, so repeated resumes
                        // do not restart loading.
                        getSupportLoaderManager().initLoader(R.id.loaderAccount,
                                null, new CustomAccountLoaderCallbacks(this));
                    } else {
                        getSupportLoaderManager().initLoader(R.id.loaderAccount,
                                null, new SingleAccountLoaderCallbacks(this));
                    }
                }
            }
            else {
                // With an account already set, a missing PIN and token opens the PIN screen.
                // Otherwise a required lock or an empty cipher key repeats the lock check.
                // onAccountReady is reached only if that check proceeds.
                if (TextUtils.isEmpty(LockerActivity.getStoredPin(this, account)) &&
                        TextUtils.isEmpty(AccountManager.get(this).getUserData(
                                this.account, "token_encrypt"))) {
                    setNfcData(account.name);
                    Intent intent = new Intent("ru.mw.PIN");
                    intent.putExtra("account", account);
                    startActivity(intent);
                } else if (LockerActivity.isLockRequired() || TextUtils.isEmpty(CipherParams.getInstance().getKey())) {
                    checkLockAndProceed();
                }
            }
        }

        // Menus are rebuilt on every resume, so changes to the account or to balance display show
        // up.
        invalidateOptionsMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_account", account);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On API 13 and below nfc stays null, and setNfcData does nothing.
        if (android.os.Build.VERSION.SDK_INT > 13) {
            nfc = new NFC(this);
        }

        ActivityTracker.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the helper here makes later setNfcData calls no-ops until the next onStart.
        nfc = null;

        ActivityTracker.activityStop(this);
    }

    /**
     * Each call returns a new ActivityLoaderCallbacks bound to this activity.
     */
    public final LoaderCallbacks getLoaderCallbacks() {
        return new ActivityLoaderCallbacks(this);
    }

    public final Account getAccount() {
        return account;
    }
}
