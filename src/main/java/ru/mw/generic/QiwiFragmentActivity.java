/*
 * Base activity that resolves the signed-in account on creation. It takes the application's
 * current account if a token exists; otherwise it observes the account loader and, on success,
 * opens the splash screen and finishes, or on failure goes to authentication unless the intent
 * names an authAccount. After each resume with a known account, it fires onFirstAccountAcquired
 * once, with that flag kept across recreation, and opens the lock splash for a result when
 * LockerActivity requires a lock. It also runs a permission-request flow that locks orientation
 * while a request is open and reports every result to one shared PermissionCallback, and keeps
 * subscriptions that are cleared in onStop.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import auth.AuthTokenStorage;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import jalremex.ComponentCacheActivity;

import ru.mw.LockerActivity;
import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.splashScreen.view.SplashScreenActivity;
import ru.mw.update.InAppUpdateManager;
import ru.mw.utils.Utils;

import accounts2.AccountLoaderHolder;

import splash.SplashRoute;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class QiwiFragmentActivity extends ComponentCacheActivity {

    public static final String INTENT_DONT_FINISH_ACTIVITY = "intent_dont_finish_acitivity";

    private static final String EXTRA_ACCOUNT_KEY = "extra_account";
    /**
     * Saved-state key that carries accountAcquired across recreation.
     */
    private static final String EXTRA_ACCOUNT_ACQUIRED_CALLED = "extra_onAccountAcquired_called";
    /**
     * Request code of the lock splash started by openSplash(false); onActivityResult matches it.
     */
    private static final int REQUEST_CODE = 500;

    /**
     * Guards onFirstAccountAcquired so it runs once for this activity and for copies restored from
     * its saved state.
     */
    private boolean accountAcquired = false;
    private Account account;
    protected PermissionCallback permissionCallback;
    /**
     * When false, onPostResume skips initAuthMonitor.
     */
    private boolean finishOnPostResume = true;

    /**
     * clear() in onStop unsubscribes the added subscriptions but leaves the composite usable, so
     * addSubscription still works after a restart.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    ////////////////////////////////////

    /**
     * must be called only if account is set
     */
    @Deprecated
    public void onFirstAccountAcquired() {
    }

    ////////////////////////////////////
    private void onAccountAcquired(Account account) {
        // A null account is ignored and does not set the flag.
        if (account != null) {
            if (!accountAcquired) {
                onFirstAccountAcquired();
                accountAcquired = true;
            }
        }
    }

    public void navigateToAuth() {
        logoutAndAuthenticate();
    }

    private void logoutAndAuthenticate() {
        ((AuthenticatedApplication) getApplication()).stop();
        ((AuthenticatedApplication) getApplication()).start();
        Intent intent = new Intent("ru.mw.action.AUTHENTICATE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        onAuthIntent(intent);
        startActivity(intent);
        finish();
    }

    public void setImmutableAccount(Account account) {
        this.account = account;
    }

    protected void onAuthIntent(@NotNull Intent intent) {

    }

    private void loadAccount() {
        // The fast path needs both an application account and a non-null token. A token that is
        // empty but not null passes here, while QiwiFragment.onResume requires a non-empty one.
        if (getCurrentAccount() != null && AuthTokenStorage.getInstance().getToken() != null) {
            setImmutableAccount(getCurrentAccount());
            return;
        }
        // Otherwise the loader is observed: an account leads to the splash screen, an error to
        // onAccountError.
        AccountLoaderHolder.getAccountLoader().observeAccountsImmediate().subscribe(account -> onAccountLoaded(account), e -> onAccountError(e));
    }

    private void onAccountError(Throwable e) {
        // The bundle only records whether the launching intent carried a non-empty authAccount
        // extra. Example: an intent with authAccount set keeps the user here; no intent, no extra,
        // or an empty one sends the user to authentication.
        Bundle args = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            String authAccount = intent.getStringExtra("authAccount");
            if (!TextUtils.isEmpty(authAccount)) {
                args.putString("authAccount", authAccount);
            }
        }
        if (args.isEmpty()) {
            navigateToAuth();
        }
    }

    private void onAccountLoaded(Account account) {
        // The loaded account is not stored here; openSplash(true) starts the splash screen and
        // finishes this activity.
        openSplash(true);
    }

    protected void initAuthMonitor() {
        // Hands this activity to closeActivity of the application's AuthNotifier, if the
        // application supplies one.
        if (((AuthenticatedApplication) getApplication()).getAccountSettings() != null) {
            ((AuthenticatedApplication) getApplication()).getAccountSettings().closeActivity(this);
        }
    }

///////////////////////////////////////////////////////////////////////////
// life cycle
///////////////////////////////////////////////////////////////////////////

    private void notifyPermissionGranted(String permission) {
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(permission, PackageManager.PERMISSION_GRANTED);
        }
        // Every exit path of the permission flow unlocks orientation again: here, on rationale
        // cancel, and in onRequestPermissionsResult.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void requestPermission(String permission, @Nullable PermissionCallback callback) {
        // Passing 0 as the rationale title means no rationale dialog is ever shown.
        requestPermissionWithRationale(permission, 0, 0, 0, callback);
    }

    private void requestPermission(String permission) {
        // Masking the hash with 0xFF keeps the request code between 0 and 255; for example, a hash
        // of 0x1234 gives 0x34, which is 52. Different permissions can share a code, and
        // onRequestPermissionsResult here does not look at requestCode.
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, permission.hashCode() & 0xFF);
    }

    public void requestPermissionWithRationale(String permission, @StringRes int rationaleTitle, @StringRes int rationale, @DrawableRes int drawable, @Nullable PermissionCallback callback) {
        // Orientation stays locked until one of the exit paths resets it to unspecified.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setPermissionCallback(callback);
        if (hasPermission(permission)) {
            // An already granted permission is reported 1 ms later on the main looper, so the
            // callback never runs inside this call.
            new Handler(getMainLooper()).postDelayed(() -> notifyPermissionGranted(permission), 1L);
        } else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            if (rationaleTitle != 0) {
                ConfirmationFragment.ConfirmationListener listener = new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int id, ConfirmationFragment fragment) {
                        new Handler(getMainLooper()).postDelayed(()->requestPermissionDeferred(permission), 1L);
                    }

                    @Override
                    public void onConfirmationCancel(int id, ConfirmationFragment fragment) {
                        if (permissionCallback != null) {
                            // -2 marks a dismissed rationale and differs from PERMISSION_GRANTED
                            // (0) and PERMISSION_DENIED (-1).
                            permissionCallback.onPermissionResult(permission, -2);
                        }
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }

                    private void requestPermissionDeferred(String permission1) {
                        androidx.core.app.ActivityCompat.requestPermissions(QiwiFragmentActivity.this, new String[]{permission1}, permission1.hashCode() & 0xFF);
                    }
                };
                ImagedConfirmationFragment.createWithThemeIcon(this, 1, getString(rationaleTitle), getString(rationale), getString(ru.mw.R.string.v6LaterButton), drawable,
                        listener).show(getSupportFragmentManager());
            } else {
                new Handler(getMainLooper()).postDelayed(() -> requestPermission(permission), 1L);
            }


        } else {
            // Reached on a first request, or after the user chose not to be asked again; the
            // system decides whether a dialog appears.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, permission.hashCode() & 0xFF);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            // RESULT_OK from the lock splash counts as acquiring the account;
            // onFirstAccountAcquired still fires only if it has not fired before.
            if (resultCode == RESULT_OK) {
                onAccountAcquired(account);
            }
        }

        if (requestCode == InAppUpdateManager.UPDATE_REQUEST_CODE) {
            AuthenticatedApplication application = (AuthenticatedApplication) getApplication();
            // Requires an account component, because getAccountComponent() is dereferenced without
            // a check.
            application.getAccountComponent().updateManager().handleActivityResult(resultCode, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme and account loading come before super.onCreate, so the theme is set before any
        // view is inflated.
        if (getThemeResId() > 0) {
            this.setTheme(getThemeResId());
        }
        loadAccount();
        if (savedInstanceState != null) {
            // Restored after loadAccount, so a recreated activity does not fire
            // onFirstAccountAcquired again.
            accountAcquired = savedInstanceState.getBoolean(EXTRA_ACCOUNT_ACQUIRED_CALLED);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isActionBarEnabled());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current, because openSplash forwards it to the splash screen.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                try {
                    // The home button is ignored in PaymentActivity, and the item is reported as
                    // not consumed (false) even after going back.
                    if (!(this instanceof PaymentActivity)) {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                return false;
            case R.id.ctxtProfile:
                // Opens the settings screen through its deep link and tracks the profile screen
                // name.
                startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("qiwi://settings.action")));
                AnalyticsDispatcher.getInstance().trackPlain(this, getString(R.string.ru_mw_fragments_ProfileFragment));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the LockerActivity.isLockRequired check in onPostResume.
        LockerActivity.markPaused();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (getAccount() != null) {
            onAccountAcquired(getAccount());
            // Back after the lock timeout in the background: the lock screen asks for the PIN, then
            // hands back to this screen.
            if (LockerActivity.isLockRequired()) {
                openSplash(false);
            }
        }
        if (finishOnPostResume) {
            initAuthMonitor();
        }
        // The options menu is rebuilt on every resume.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Bounded by both arrays; each permission is reported separately to the shared callback.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(permissions[i], grantResults[i]);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The account is saved under EXTRA_ACCOUNT_KEY, but onCreate here restores only
        // accountAcquired.
        outState.putParcelable(EXTRA_ACCOUNT_KEY, getAccount());
        outState.putBoolean(EXTRA_ACCOUNT_ACQUIRED_CALLED, accountAcquired);
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptions.clear();
    }
    //////////////////////////////////////////////////////////////

    public interface PermissionCallback {
        void onPermissionResult(String permission, int grantResult);
    }

    public boolean hasPermission(String permission) {
        // Below API 23, permissions are granted at install, so this always returns true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    public void openSplash(boolean openDesktop) {
        // Marks the current intent as internal before forwarding it; a lock-only call also adds
        // skipPromo.
        getIntent().putExtra("flag_internal", true);
        if(!openDesktop) {
            getIntent().putExtra("skipPromo", true);
        }
        // The splash intent carries the LOCKER route, this activity's intent, the account and a
        // fragment extra.
        Intent intent = new Intent(this, SplashScreenActivity.class)
                .putExtra("SPLASH_ROUTE", SplashRoute.LOCKER)
                .putExtra("intent_key", getIntent())
                .putExtra("account", getAccount())
                .putExtra("fragment", "3");
        onBeforeSplash(openDesktop, intent);
        // openDesktop true replaces this activity. False starts the splash for a result under
        // REQUEST_CODE and keeps this activity on the stack.
        if (openDesktop) {
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    protected void onBeforeSplash(boolean openDesktop, @NotNull Intent intent) {

    }

    public boolean isActionBarEnabled() {
        return true;
    }

    public int getDefaultThemeResId() {
        return R.style.Theme_QIWI;
    }

    public int getThemeResId() {
        // onCreate applies it only when it is above 0.
        return getDefaultThemeResId();
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    public Account getAccount() {
        return account;
    }

    public void setFinishOnPostResume(boolean finishOnPostResume) {
        this.finishOnPostResume = finishOnPostResume;
    }

    private Account getCurrentAccount() {
        return ((AuthenticatedApplication) getApplication()).getAccount();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context in ViewPump on all API levels, while QiwiApplication registers
        // the Calligraphy interceptor only below API 23.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
}
