/*
 * Runs the main screen: it hosts a dashboard fragment in R.id.mainFragment, asks the presenter to
 * load the account on each resume, and starts the AccountManager add-account flow when the
 * presenter asks for it. On resume it also acts on push extras held in the launch intent, then
 * removes them so they are not replayed. A custom SearchView can replace the action bar title;
 * searchMode, pendingSearchQuery, optionsMenu and searchMenuItem are shared between menu creation,
 * state save/restore, onPause and the search callbacks, and showSearchView needs the menu to exist
 * first. Contacts and location permission prompts are scheduled after resume with short delays
 * that onPause cancels.
 */
package ru.mw.main;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import jalremex.h;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsParams;
import ru.mw.analytics.AnalyticsTracker;
import ru.mw.authentication.AccountSessions;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.database.UriHelper;
import ru.mw.databinding.MainBinding;
import ru.mw.error.ErrorHandler;
import ru.mw.fragments.ChooseAccountFragment;
import ru.mw.fragments.DashboardFragment;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.fragments.OncePermissionsDialog;
import ru.mw.fragments.TextDialog;
import ru.mw.gcm.GcmRegistrar;
import ru.mw.generic.QiwiPresenterActivity;
import ru.mw.main.di.component.MainComponent;
import ru.mw.main.presenter.MainPresenter;
import ru.mw.main.view.MainView;
import ru.mw.utils.ProvidersLoader;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own AccountManager callback (run), SearchView listener set, account picker callback
 * and MainView, so flows started here report back into this instance.
 */
public class Main extends QiwiPresenterActivity
        implements AccountManagerCallback<Bundle>, SearchView.OnCloseListener, SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener,
        AccountSessions.AccountPickerCallback, MainView {


    public static final String DONT_FINISH_ACTIVITY_KEY = "intent_dont_finish_acitivity";
    public static final String CHECK_DEFAULT_HCE_KEY = "CHECK_DEFAULT_HCE_APP";
    /**
     * Bundle key under which onSaveInstanceState stores the search text and onRestoreInstanceState
     * reads it back.
     */
    private static final String SEARCH_VIEW_CONTENT_KEY = "search_view_content";
    /**
     * Bundle key that carries accountRequested across recreation, so a recreated screen does not
     * start a second add-account flow.
     */
    private static final String NEW_ACCOUNT_REQUESTED_KEY = "new_ccount_requested";
    private MainBinding binding;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Set in onCreateOptionsMenu; showSearchView dereferences it, so the search view can only open
     * after the menu has been created.
     */
    private Menu optionsMenu;
    /**
     * True from showSearchView until closeSearchView; while set, the profile and search menu items
     * stay hidden and back closes search instead of leaving.
     */
    private boolean searchMode;
    /**
     * Search text waiting to be applied because the menu did not exist yet or because onPause
     * closed the search; showSearchView writes it into the view and clears it.
     */
    private String pendingSearchQuery;
    /**
     * Value returned by shouldShowHomeAsUp; this class only ever sets it to false.
     */
    private boolean homeAsUp = false;
    private ErrorHandler errorHandler;
    // Задержка оповещения в методе onQueryTextChange
    private Handler handler = new Handler();
    /**
     * Reads searchQuery when it runs, not when it is posted, so the tracked path is the base
     * "screenPath" extra from onCreate, then the search menu label, then the last text typed
     * before the delay ran out.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsParams params2 = (AnalyticsParams) getIntent().getSerializableExtra("screenPath");
            if (params2 == null) {
                params2 = new AnalyticsParams();
            }
            params2 = params2.append(getString(R.string.menuSearch));
            AnalyticsTracker.getInstance().trackScreenPath(Main.this, params2.append(searchQuery).build());

        }
    };
    private String searchQuery;
    /**
     * Makes startAddAccount start the AccountManager flow at most once per screen; a second
     * request finishes the activity instead.
     */
    private boolean accountRequested = false;
    /**
     * Holds the provider load and the permission-dialog timer; cleared in onPause and filled again
     * by the next onResume and onPostResume.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Checks the flag again when it runs, because showContactsPermissionDialog may already have
     * moved it from 1 to 2 during the one-second delay.
     */
    private final Runnable contactsPermissionRunnable = new Runnable() {
        @Override
        public void run() {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Main.this);
            if (sharedPreferences.getInt("keycontactrequestonce", 0) == 1) {
                showContactsPermissionDialog(sharedPreferences);
            }
        }
    };

    /**
     * Component comes from the application's current account component, so it follows whichever
     * account component is active at creation.
     */
    @Override
    protected h createComponent() {
        return getMainComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainComponent) getComponent()).inject(this);
        // A launcher tap that lands on a task where this is not the root finishes the extra copy
        // so the existing task is shown, and returns before any layout is set.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.main);
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.titleMainActivity);
        // Seeds the analytics base path that searchRunnable later extends with the search label
        // and query.
        getIntent().putExtra("screenPath", new AnalyticsParams(getString(R.string.ru_mw_fragments_DashboardFragment)));
        if (savedInstanceState != null) {
            // Keeps the default false when the bundle lacks the key.
            accountRequested = savedInstanceState.getBoolean(NEW_ACCOUNT_REQUESTED_KEY, accountRequested);
        }

        // After recreation the fragment manager has already restored the container, so an existing
        // dashboard is reused and reloaded only if it has an account.
        if (getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof DashboardFragment) {
            DashboardFragment dashboardFragment = (DashboardFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
            if (dashboardFragment.getAccount() != null) {
                dashboardFragment.reloadData();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                binding.shadow.setVisibility(View.INVISIBLE);
            }
            // Logs a method name taken from the current thread's stack trace; the same pattern
            // recurs in the other lifecycle and account callbacks.
            Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        ((MainPresenter) getPresenter()).loadAccount();
        String gcmBody = getIntent().getStringExtra("gcm_body");
        Intent intent = getIntent().getParcelableExtra("gcm_intent");
        // A push intent is started directly only when something resolves it and the target
        // activity is exported; the read/write URI grant flags are masked off first so the started
        // activity gets no URI access through this launch.
        if (Utils.isIntentResolvable(intent) && isExportedTarget(intent)) {
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            startActivity(intent);
        } else if (!TextUtils.isEmpty(gcmBody)) {
            if (intent != null) {
                TextDialog.newInstance(gcmBody, intent).show(getSupportFragmentManager(), createDismissListener());
            } else {
                TextDialog.newInstance(gcmBody).show(getSupportFragmentManager(), createDismissListener());
            }
        }
        // Both push extras are removed so a later resume, such as returning from another screen,
        // does not show or launch them again.
        removeExtraFromIntent("gcm_intent");
        removeExtraFromIntent("gcm_body");
        // Loads providers for the current account; errors are only logged, and the subscription is
        // dropped by subscriptions.clear() in onPause.
        subscriptions.add(ProvidersLoader.load(this, ((MainPresenter) getPresenter()).getAccount()).subscribe(cursor -> handleCursor(cursor), e -> Utils.logException(e)));
    }

    protected MainComponent getMainComponent() {
        return ((AuthenticatedApplication) getApplication()).getAccountComponent().getMainComponent();
    }

    /**
     * Resolves with flags 0; when nothing resolves the info is null and the intent counts as not
     * exported.
     */
    private boolean isExportedTarget(Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported;
    }

    private static void handleCursor(Cursor cursor) {

    }

    /**
     * Both prompts are scheduled from here with their own delays, so they run once resume has
     * finished.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        requestContactsIfNeeded();
        showOncePermissionsDialogIfNeeded();
    }

    /**
     * Runs only while the stored flag equals 1 and READ_CONTACTS is missing; removing the runnable
     * before posting keeps a single pending prompt, so calls from onPostResume and
     * onWindowFocusChanged within one second still yield one dialog.
     */
    private void requestContactsIfNeeded() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Main.this);
        if (sharedPreferences.getInt("keycontactrequestonce", 0) == 1) {
            if (!hasPermission(Manifest.permission.READ_CONTACTS)) {
                handler.removeCallbacks(contactsPermissionRunnable);
                handler.postDelayed(contactsPermissionRunnable, 1000);
            }
        }
    }

    /**
     * Writes 2 before showing the dialog, so neither requestContactsIfNeeded nor the runnable
     * matches again and the prompt appears at most once; accepting asks for READ_CONTACTS, while
     * the later button does nothing.
     */
    private void showContactsPermissionDialog(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().putInt("keycontactrequestonce", 2 ).apply();
        ImagedConfirmationFragment
                .newInstance(this, 1, getString(R.string.v6BillsMessage), getString(R.string.v6AcceptButton),
                        getString(R.string.v6LaterButton), ru.mw.R.attr.readContactsPermissionIcon, new ConfirmationFragment.ConfirmationListener() {
                            @Override
                            public void onConfirmationConfirm(int i, ConfirmationFragment confirmationFragment) {
                                Main.this.requestPermission(Manifest.permission.READ_CONTACTS, null);
                            }

                            @Override
                            public void onConfirmationCancel(int i, ConfirmationFragment confirmationFragment) {

                            }
                        }).show(getSupportFragmentManager());
    }

    /**
     * Losing focus marks a visible dashboard for refresh; regaining it while the dashboard is
     * shown schedules the contacts prompt again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (!hasFocus) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainFragment);
            if (fragment != null && fragment instanceof DashboardFragment) {
                ((DashboardFragment) fragment).markForRefresh();
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainFragment);
            if (fragment != null && fragment instanceof DashboardFragment) {
                requestContactsIfNeeded();
            }
        }
    }

    @Override
    public boolean shouldShowHomeAsUp() {
        return this.homeAsUp;
    }

    /**
     * Does nothing if the container already holds a dashboard; forceReplace adds the swap to the
     * back stack so back returns to the previous fragment, and commitAllowingStateLoss lets the
     * swap be committed even after state was saved.
     */
    public void showDashboard(boolean forceReplace) {
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (!(getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof DashboardFragment)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainFragment, DashboardFragment.newInstance());
            if (forceReplace) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commitAllowingStateLoss();
            // Resets the up arrow, since the dashboard is the top-level screen.
            homeAsUp = false;
            getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowHomeAsUp());
        }

    }


    /**
     * Pins the profile item to the action bar on API 11 and above and hides it while search is
     * open.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (menu.findItem(R.id.ctxtProfile) != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                menu.findItem(R.id.ctxtProfile).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            menu.findItem(R.id.ctxtProfile).setVisible(!searchMode);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Stores the new account and asks the presenter to load it again.
     */
    @Override
    public void onAccountAdded(Account account) {
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        setAccount(account);
        ((MainPresenter) getPresenter()).loadAccount();
    }

    /**
     * The options bundle stays empty unless the intent carries a non-empty "authAccount" extra; in
     * that empty case stored user data is cleared and the account component reset before the flow
     * starts, and the result arrives in run().
     */
    @Override
    public void startAddAccount() {
        if (!accountRequested) {
            accountRequested = true;
            Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
            AccountManager accountManager = AccountManager.get(this);
            Intent intent = getIntent();

            Bundle options = new Bundle();
            if (intent != null) {
                String authAccount = intent.getStringExtra("authAccount");
                if (!TextUtils.isEmpty(authAccount)) {
                    options.putString(AccountManager.KEY_ACCOUNT_NAME, authAccount);
                }
            }
            if (options.isEmpty()) {
                ((AuthenticatedApplication) getApplication()).clearUserData();
                ((AuthenticatedApplication) getApplication()).resetAccountComponent();
            }
            accountManager.addAccount("ru.mw.account",
                    null, null, options, null, this, null);
        } else {
            finish();
        }
    }

    /**
     * Ignores the passed array and lets the chooser fragment present the accounts.
     */
    @Override
    public void onAccountsLoaded(Account[] accounts) {
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        ChooseAccountFragment.newInstance().show(getSupportFragmentManager());
    }

    /**
     * Handles the add-account result: cancel finishes; a result with an account name reloads the
     * account; a result with only an intent starts it and finishes; any exception from getResult
     * is logged and finishes; a result with neither key leaves the screen open.
     */
    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Utils.log(getClass(), "MAIN: " + Thread.currentThread().getStackTrace()[2].getMethodName());
        Utils.log(getClass(), "Auth bundle: " + future.toString());
        if (future.isCancelled()) {
            finish();
        } else {
            try {
                Bundle result = future.getResult();
                if (result.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                    Utils.log(getClass(), "MAIN: LOAD ACCOUNT " + Thread.currentThread().getStackTrace()[2].getMethodName());
                    reloadAccount();
                } else if (result.containsKey(AccountManager.KEY_INTENT)) {
                    Utils.log(getClass(), "MAIN: NEW ACTIVITY " + Thread.currentThread().getStackTrace()[2].getMethodName());
                    Intent intent = future.getResult().getParcelable(AccountManager.KEY_INTENT);
                    if (intent != null) {
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                Utils.logException(e);
                finish();
            }

        }
    }

    /**
     * The search menu is inflated only once, guarded by looking for R.id.search, while the generic
     * menu is inflated on every call; a pending query opens the search here because showSearchView
     * needs optionsMenu and searchMenuItem.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        if (menu.findItem(R.id.search) == null) {
            getMenuInflater().inflate(R.menu.search_menu, menu);
            searchMenuItem = menu.findItem(R.id.search);
            searchMenuItem.setOnMenuItemClickListener(this::onSearchMenuClick);
            if (pendingSearchQuery != null) {
                showSearchView();
            }
            if (searchMode) {
                searchMenuItem.setVisible(false);
            }

        }
        getMenuInflater().inflate(R.menu.generic_menu_with_balance, menu);
        return true;
    }

    /**
     * Returns false so the normal menu item handling continues after the search view opens.
     */
    private boolean onSearchMenuClick(MenuItem item) {
        showSearchView();
        return false;
    }

    /**
     * If the menu already exists, the saved text goes straight into an opened search view;
     * otherwise it waits in pendingSearchQuery for onCreateOptionsMenu.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String searchViewContent = savedInstanceState.getString(SEARCH_VIEW_CONTENT_KEY);
        if (searchViewContent != null) {
            if (searchMenuItem != null) {
                if (!searchMode) {
                    showSearchView();
                }
                if (getSupportActionBar() != null
                        && getSupportActionBar().getCustomView() != null
                        && getSupportActionBar().getCustomView().findViewById(R.id.search_view) != null) {
                    ((SearchView) getSupportActionBar().getCustomView().findViewById(R.id.search_view)).setQuery(searchViewContent, false);
                }
            } else {
                pendingSearchQuery = searchViewContent;
            }
        }
    }

    /**
     * While searching, the live query is saved; if onPause already closed the search, its text
     * sits in pendingSearchQuery and the else branch saves that.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(NEW_ACCOUNT_REQUESTED_KEY, accountRequested);
        if (searchMode) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.getCustomView() != null && actionBar.getCustomView().findViewById(R.id.search_view) != null) {
                outState.putString(SEARCH_VIEW_CONTENT_KEY,
                        ((SearchView) actionBar.getCustomView().findViewById(R.id.search_view)).getQuery().toString());
            }
        } else if (pendingSearchQuery != null) {
            outState.putString(SEARCH_VIEW_CONTENT_KEY, pendingSearchQuery);
        }
    }

    /**
     * Only search-suggestion data is handled; setIntent is not called, so getIntent still returns
     * the earlier intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Utils.log(getClass(), "MAIN: NEW ACTIVITY " + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onNewIntent(intent);
        handlePaymentIntent(intent);
    }

    /**
     * Example: extra data "42" gives id "42" and no MIME type; the short_name lookup fills name or
     * leaves it "" on no row or error, analytics records dashboard, search, "42_name", and a VIEW
     * intent for PaymentActivity.buildUri(42) is started, with the type set only when a second
     * token exists.
     */
    private void handlePaymentIntent(Intent intent) {
        Utils.log(getClass(), "MAIN: NEW ACTIVITY " + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (intent.hasExtra(SearchManager.EXTRA_DATA_KEY)) {
            String extraData = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY);
            String[] data = extraData.split(" "); // 0) id, 1) mime type or null
            String id = data[0];
            String mimeType = null;
            if (data.length > 1) {
                mimeType = data[1];
            }
            String name = "";
            try {
                Cursor cursor =  getContentResolver().query(Uri.withAppendedPath(UriHelper.getProvidersUri(((MainPresenter) getPresenter()).getAccount()), id),
                        new String[] { "short_name" },null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                    cursor.close();
                }
            } catch (Exception e) {

            }
            AnalyticsParams params = new AnalyticsParams(getString(R.string.ru_mw_fragments_DashboardFragment)).append(getString(R.string.menuSearch)).append(id + "_" + name);
            AnalyticsTracker.getInstance().trackScreenPath(this, params.build());
            Intent pendingIntent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(mimeType)) {
                pendingIntent.setDataAndType(PaymentActivity.buildUri(Long.valueOf(id)), mimeType);
            } else {
                pendingIntent.setData(PaymentActivity.buildUri(Long.valueOf(id)));
            }
            startActivity(pendingIntent);
        }
    }

    /**
     * Needs an action bar, optionsMenu and searchMenuItem; it inflates a custom bar holding a
     * SearchView, expands it with setIconified(false), and links suggestions to this activity's
     * searchable configuration.
     */
    private void showSearchView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            searchMode = true;
            if (optionsMenu.findItem(R.id.ctxtProfile) != null) {
                optionsMenu.findItem(R.id.ctxtProfile).setVisible(false);
            }
            searchMenuItem.setVisible(false);
            View customActionBar = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.custom_action_bar, null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            searchView = (SearchView) customActionBar.findViewById(R.id.search_view);
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint(getString(R.string.btSearch));
            searchView.setIconified(false);
            SearchManager searchManager =
                    (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnSuggestionListener(this);
            actionBar.setCustomView(customActionBar, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));
            actionBar.setDisplayShowCustomEnabled(true);

            ((EditText) searchView.findViewById(R.id.search_src_text)).setTextColor(0xFF000000);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setHintTextColor(0xFF888888);
            ((EditText) searchView.findViewById(R.id.search_src_text)).setImeOptions(
                    EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
            ((ImageView) searchView.findViewById(R.id.search_mag_icon)).getDrawable().setColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY);
            // Sets close-button visibility before any pending text arrives; later text changes
            // update it through onQueryTextChange.
            updateSearchCloseButton();
            // Applied without submitting, then cleared so it is not reused on the next open.
            if (pendingSearchQuery != null) {
                searchView.setQuery(pendingSearchQuery, false);
                pendingSearchQuery = null;
            }
        }
    }

    /**
     * Hides the close button while the query is empty and shows it once there is text.
     */
    private void updateSearchCloseButton() {
        if (searchView != null) {
            if (TextUtils.isEmpty(searchView.getQuery())) {
                searchView.findViewById(R.id.search_close_btn).setVisibility(View.GONE);
            } else {
                searchView.findViewById(R.id.search_close_btn).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Registers for push only when the current account has a non-empty name, then shows the
     * dashboard without a back-stack entry.
     */
    @Override
    public void resetDashboard() {
        Utils.log(getClass(), "MAIN:" + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (getCurrentAccount() != null && !TextUtils.isEmpty(getCurrentAccount().name)) {
            GcmRegistrar.register(getCurrentAccount().name);
        }
        showDashboard(false);
    }

    /**
     * Skipped once the stored flag is true; otherwise, if either permission is missing, a 500 ms
     * timer emits once and completes on the main thread, and the dialog opens on completion. The
     * timer sits in subscriptions, so a pause before it fires cancels the dialog.
     */
    private void showOncePermissionsDialogIfNeeded() {
        boolean dialogShowed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KEY_ONCE_DIALOG_SHOWED", false);
        if (!dialogShowed) {
            if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || !hasPermission(Manifest.permission.READ_CONTACTS)) {
                subscriptions.add(Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> handleTimerTick(aLong), throwable -> handleTimerError(throwable), () -> {
                            showOncePermissionsDialog();
                        }));
            }
        }
    }

    private static void handleTimerTick(Long aLong) {

    }

    private static void handleTimerError(Throwable throwable) {

    }

    /**
     * Shows only once an account is loaded and no dialog with this tag is already attached, which
     * stops duplicates after repeated resumes.
     */
    private void showOncePermissionsDialog() {
        if (((MainPresenter) getPresenter()).getAccount() != null && getSupportFragmentManager().findFragmentByTag("KEY_ONCE_DIALOG_SHOWED") == null) {
            OncePermissionsDialog.newInstance(view -> {
                requestLocationAndContactsPermissions(view);
            }).show(getSupportFragmentManager(), "KEY_ONCE_DIALOG_SHOWED");
        }
    }

    /**
     * Asks for both permissions in a single system request with request code 123.
     */
    private void requestLocationAndContactsPermissions(View view) {
        ActivityCompat.requestPermissions(this
                ,new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS}
                ,123);
    }

    /**
     * Debounces analytics: each change cancels the pending run and posts a fresh one 2000 ms
     * later, so typing "a", "ab", "abc" within two seconds tracks only "abc".
     */
    @Override
    public boolean onQueryTextChange(String query) {
        updateSearchCloseButton();
        handler.removeCallbacks(searchRunnable);
        searchQuery = query;
        handler.postDelayed(searchRunnable, 2000);
        return true;
    }

    @Override
    public void onSearchStopped() {
    }

    /**
     * Hides the keyboard, ends search mode and clears the query. Clearing fires onQueryTextChange,
     * which posts searchRunnable again, so that callback must be removed at the end, after the
     * clear.
     */
    private void closeSearchView() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        searchMode = false;
        searchView.setQuery(null, true);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowHomeAsUp());
        TypedValue typedValue = new TypedValue();
        // Resolves colorAccent from the theme without following references and passes the raw data
        // to the background setup.
        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, false);
        int colorAccent = typedValue.data;
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(colorAccent));
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
            optionsMenu.findItem(R.id.ctxtProfile).setVisible(true);
        }
        handler.removeCallbacks(searchRunnable);

    }

    /**
     * Cancels the provider load, the dialog timer and the pending contacts prompt; an open search
     * keeps its text in pendingSearchQuery and is closed, so the next showSearchView restores it.
     */
    @Override
    public void onPause() {
        super.onPause();

        subscriptions.clear();
        handler.removeCallbacks(contactsPermissionRunnable);
        if (searchMode) {
            if (getSupportActionBar() != null
                    && getSupportActionBar().getCustomView() != null
                    && getSupportActionBar().getCustomView().findViewById(R.id.search_view) != null) {
                pendingSearchQuery = ((SearchView) getSupportActionBar().getCustomView().findViewById(R.id.search_view)).getQuery().toString();
            }
            closeSearchView();
        }
    }

    @Override
    public void onDashboardRefreshed() {

    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;

    }

    /**
     * Returning true marks submit as handled, so the SearchView does not launch a search itself.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }

    /**
     * Closes search and returns false so the SearchView still launches the clicked suggestion.
     */
    @Override
    public boolean onSuggestionClick(int position) {
        closeSearchView();
        return false;
    }

    @Override
    public void onBackPressed() {
        if (searchMode) {
            closeSearchView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true stops the SearchView's default close handling; closeSearchView takes down the
     * whole custom bar instead.
     */
    @Override
    public boolean onClose() {
        closeSearchView();
        return true;
    }

    /**
     * A VIEW intent for a fixed custom-scheme URI; which activity receives it depends on the
     * manifest's intent filters.
     */
    public static Intent getMainIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://main.action"));
    }

    /**
     * Dismissing the push text dialog removes "gcm_body" again, even if onResume already did.
     */
    private DialogInterface.OnDismissListener createDismissListener() {
        return (dialogInterface) -> {
            this.onPermissionDialogDismissed(dialogInterface);
        };
    }

    private void onPermissionDialogDismissed(DialogInterface dialogInterface) {
        removeExtraFromIntent("gcm_body");
    }

    /**
     * Copies the current intent, drops the key and installs the copy with setIntent, so later
     * getIntent calls no longer see it and the original object is not changed.
     */
    private void removeExtraFromIntent(String key) {
        Intent intent = new Intent(getIntent());
        intent.removeExtra(key);
        setIntent(intent);
    }

    @Override
    public int getThemeResId() {
        return R.style.Theme_QIWI_MainScreen;
    }

    /**
     * Returns this, so account picker events land in onAccountAdded, startAddAccount and
     * onAccountsLoaded here.
     */
    @Override
    public AccountSessions.AccountPickerCallback getAuthCallback() {
        return this;
    }

    /**
     * Creates the handler on first use and reuses it after; final, so subclasses change it only
     * through createErrorHandler.
     */
    @Override
    public final ErrorHandler getErrorHandler() {
        if (this.errorHandler == null) {
            this.errorHandler = this.createErrorHandler();
        }

        return this.errorHandler;
    }

    @Override
    protected ErrorHandler createErrorHandler() {
        return ErrorHandler.Builder.from(this).build();
    }

    /**
     * All presenter errors go through the one lazily built handler.
     */
    @Override
    public void handleError(Throwable throwable) {
        this.getErrorHandler().handle(throwable);
    }
}
