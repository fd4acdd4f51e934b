/*
 * Application object that, on creation, sets up app-wide libraries and services and then holds
 * per-session user data: balances, user type and an approval flag. onCreate calls initialize,
 * which hands initLibraries to ProcessGuard.invokeIfMainProcess. initLibraries takes the feature
 * manager and account store from the app component, registers this object as the store's account
 * listener, starts chat and installs the global RxJava error handler. On each accounts update,
 * onAccountsUpdated checks that the signed-in account is still among the loader's system accounts;
 * if it is not, it logs out and restarts at Main. initAnalytics depends on initLibraries having
 * set featureToggle.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.account2.AccountStore;
import org.jetbrains.annotations.NotNull;
import auth.AuthTokenStorage;
import app.callbacks.ActivityStateListener;
import com.valrilix.featuretoggle.FeatureManager;
import app.config.AppContextHolder;
import app.account.di2.DependencyResolver;
import app.analytics.events.AnalyticsEventTracker;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import kit.analytics.AnalyticsKit;
import mobileservices.ErrorReporter;
import net.danlew.android.joda.JodaTimeAndroid;
import app.auth.retry.ExpiredTokenNotifier;
import app.auth.retry.NoOpExpiredTokenNotifier;
import app.analytics.fragment.FragmentAnalyticWorkScheduler;
import startup.StartupInitializer;

import java.util.Iterator;

import kotlin.Unit;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.ActivityLifecycleTracker;
import ru.mw.analytics.AnalyticsAuthAdapter;
import ru.mw.analytics.FragmentAnalytics;
import ru.mw.analytics.RotationTracker;
import ru.mw.analytics.custom.HitSender;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.AppTokenLogger;
import ru.mw.authentication.utils.AuthNotifier;
import ru.mw.chat.ChatClientFactory;
import ru.mw.chat.ThreadsChatInitializer;
import ru.mw.chat.auth.ChatAuthenticator;
import ru.mw.chat.auth.ChatAuthenticatorDelegate;
import ru.mw.error.UnhandledRxException;
import ru.mw.navigation.provider.NavigationProviders;
import ru.mw.navigation.watcher.NavigationBarWatcher;
import ru.mw.objects.UserBalances;
import ru.mw.update.watcher.UpdateWatcher;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ApplicationInitializer;
import ru.mw.utils.Utils;

public class QiwiApplication extends AuthenticatedApplication implements OnAccountsUpdateListener, UserBalancesProvider, ActivityStateListener {

    /**
     * Starts empty, and is swapped for a fresh empty instance whenever the account becomes null;
     * getBalances hands out whichever instance is current.
     */
    private UserBalances balances = new UserBalances();
    private UserTypeRequest.UserType userType;
    /**
     * Null until setUserStatus runs; the getter below treats null the same as false.
     */
    private Boolean megafonAccepted;
    /**
     * featureToggle and sessionManager are assigned only in initLibraries and stay null until it
     * has run.
     */
    protected FeatureManager featureToggle;
    protected AccountStore sessionManager;
    /**
     * Filled lazily from the app component on the first getAccountLoader call.
     */
    private AccountLoader accountLoader;

    /**
     * Installed as the global RxJava error handler in initLibraries. An UndeliverableException is
     * only logged and swallowed. An UnhandledRxException is logged and rethrown wrapped in a
     * RuntimeException, which RxJavaPlugins passes on to the thread's uncaught-exception handler.
     * Any other throwable is neither logged nor rethrown.
     */
    private static void handleRxError(Throwable throwable) throws Exception {
        if (throwable instanceof UndeliverableException) {
            Utils.logThrowable(throwable);
        }
        if (throwable instanceof UnhandledRxException) {
            Utils.logThrowable(throwable);
            throw new RuntimeException(throwable);
        }

    }

    /**
     * Returns Unit.INSTANCE so it can serve as the callback handed to
     * ProcessGuard.invokeIfMainProcess. The context holders are filled before the other
     * initializers run. featureToggle is read from the app component before initChat, which passes
     * it on.
     */
    private Unit initLibraries() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AppHolder.setApplication(this);
        AppContextHolder.INSTANCE.setContext(this);
        AuthTokenStorage.init();
        ApplicationInitializer.init(QiwiApplication.this);
        NavigationBarWatcher.init(this, NavigationProviders.createMergedProvider());
        new HitSender(this);
        ErrorReporter.initialize(QiwiApplication.this);
        JodaTimeAndroid.init(this);
        initBase();
        // Below API 23 the Calligraphy interceptor is installed so views can take their font from
        // the fontPath attribute; from API 23 on, ViewPump is not initialized here at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
        AnalyticsHolder.getTracker().withReporter(new AnalyticsEventTracker());
        featureToggle = getAppComponent().featureManager();
        sessionManager = getAppComponent().accountStore();
        // Registers this object so that the account store calls onAccountsUpdated when accounts
        // change.
        sessionManager.addAccountsListener(this);
        ActivityTracker.register(this);
        initChat();
        RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));
        // loggerComponent is inherited. The account scope holder is passed as a method reference,
        // so it is looked up whenever the resolver invokes it, not now.
        loggerComponent = new DependencyResolver(this, this::getAccountScopeHolder);

        return Unit.INSTANCE;
    }

    @Override
    public void onAccountChanged(Account account) {
        // A null account means no one is signed in. The old balances object is cleared for anyone
        // still holding it, then replaced by an empty one before the base class handles the
        // change.
        if (account == null) {
            if (balances != null) {
                balances.clear();
            }
            setBalances(new UserBalances());
        }
        super.onAccountChanged(account);
    }

    @Override
    public AuthNotifier getAccountSettings() {
        // A new adapter is built on every call, so this never returns null.
        return new AnalyticsAuthAdapter();
    }

    public boolean hasComponent() {
        // initAnalytics runs its setup only while this is false.
        return accountComponent != null;
    }

    public FeatureManager getFeatureToggle() {
        return featureToggle;
    }

    public AccountLoader getAccountLoader() {
        if (accountLoader == null) {
            accountLoader = getAppComponent().accountLoader();
        }
        return accountLoader;
    }

    public ExpiredTokenNotifier getDiComponent() {
        // Without an account component, callers get a no-op notifier instead of null.
        if (accountComponent != null) {
            return accountComponent.expiredTokenNotifier();
        }
        return new NoOpExpiredTokenNotifier();
    }

    protected void initialize() {
        ProcessGuard.invokeIfMainProcess(this::initLibraries);
        // Called unconditionally after initLibraries has been handed off.
        StartupInitializer.init(this);
    }

    public void initAnalytics() {
        // Runs only while no account component exists. featureToggle must already be set by
        // initLibraries, or the first call throws a NullPointerException.
        if (accountComponent == null) {
            featureToggle.resetUsedFeatures();
            injectAccountComponent();
            FragmentAnalytics fragmentAnalytics = new FragmentAnalytics();
            registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(fragmentAnalytics));
            AnalyticsKit.Companion.getInstance().setListener(fragmentAnalytics);
            UpdateWatcher.register(this, NavigationProviders.createMergedProvider());
            new FragmentAnalyticWorkScheduler();
        }
    }

    private void initBase() {
    }

    protected void initChat() {
        ThreadsChatInitializer.start(this, featureToggle);
        // getChatAuthProvider is passed as a method reference, so the chat component is fetched
        // each time the delegate calls it, not at setup.
        ChatAuthenticatorDelegate authDelegate = new ChatAuthenticatorDelegate(this::getChatAuthProvider);
        ChatClientFactory.create(this, getAccountComponent().getChatDependencies(), authDelegate);
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        try {
            Account currentAccount = null;
            // The account scope's account (AuthenticatedApplication.getAccount) may be absent, for
            // example before sign-in.
            if (getAccount() != null) {
                currentAccount = getAccount();
            }
            // Signed in means a current account with a non-empty name. Example: the current name
            // is user1 and the loader lists an account of type ru.mw.account named user1, so
            // removeInSettings turns false and nothing happens. If no such account is listed, the
            // account counts as removed in system settings.
            boolean signedIn = currentAccount != null && !TextUtils.isEmpty(currentAccount.name);
            boolean removeInSettings = true;
            if (signedIn) {
                removeInSettings = true;
                Iterator<Account> iterator = getAccountLoader().getAccounts().iterator();

                while (iterator.hasNext()) {
                    Account systemAccount = iterator.next();
                    if ("ru.mw.account".equals(systemAccount.type) && currentAccount.name.equals(systemAccount.name)) {
                        removeInSettings = false;
                        break;
                    }
                }
            }

            if (signedIn && removeInSettings) {
                // Logs the removal, logs out, then restarts at Main in a new task with the old
                // stack cleared.
                new AppTokenLogger().logDeleteInSystemSettings(getAccountLoader().getAccountTypeName(), getAccountLoader().getAccounts().size());
                Utils.logoutAndRestart(this, currentAccount);
                startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

        } catch (Exception e) {
            // Any failure is only logged and never propagates out of the accounts listener.
            try {
                new AppTokenLogger().logDeleteInSystemSettingsError(e, getAccountLoader().getAccountTypeName(), getAccountLoader().getAccounts().size());
            } catch (Exception logError) {
                // If logging the error fails as well, only the original exception is logged.
                Utils.logThrowable(e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each new orientation on to RotationTracker after the base class has handled the
        // change.
        RotationTracker.updateLatestOrientation(newConfig.orientation);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    public static QiwiApplication getInstance(Context context) {
        // Throws ClassCastException if the application context is not this class.
        return (QiwiApplication) context.getApplicationContext();
    }

    private ChatAuthenticator getChatAuthProvider() {
        return getAccountScopeHolder().chatComponent();
    }

    @Override
    public UserBalances getBalances() {
        return balances;
    }

    public void setBalances(UserBalances balances) {
        this.balances = balances;
    }

    /** The user type the user-type request answered; null until it has. */
    public UserTypeRequest.UserType getUserType() {
        return userType;
    }

    public void setUserType(UserTypeRequest.UserType userType) {
        this.userType = userType;
    }

    /** Whether the Megafon user has approved mobile commerce, as the user-type request told. */
    public boolean isMegafonAccepted() {
        return Boolean.TRUE.equals(megafonAccepted);
    }

    public void setUserStatus(Boolean approved, Boolean legal, UserTypeRequest.MegafonMobileCommerceStatus status, Boolean registered) {
        // Only approved is stored; the other arguments are not kept.
        this.megafonAccepted = approved;
    }

    @Override
    public void onStateChanged(@NotNull Activity activity, boolean isForeground) {
        // Every foreground or background change of an activity is forwarded to SplashLauncher.
        SplashLauncher.launchSplash(activity, isForeground);
    }
}
