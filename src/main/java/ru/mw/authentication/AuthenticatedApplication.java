/*
 * A base Application that builds the app's dependency graphs on first use and serves them, along
 * with several app-wide services, through the many provider interfaces it implements. appComponent
 * is built from AppModule(this). accountComponent, userComponent and sessionComponent are derived
 * from it, so asking for any of them first builds whatever it depends on. start() resets the
 * account context and drops accountScopeHolder, so the next getAccountScopeHolder builds a fresh
 * one. stop() drops userComponent. Callers reach the instance through from(Context) or
 * get(Context).
 */
package ru.mw.authentication;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDexApplication;

import app.account.AccountSource;
import accounts2.AccountLoaderHolder;
import app.dependencies.ComponentDependenciesProvider;
import calvilia.ExceptionPrinter;
import info.TextProvider;
import app.lifecycle2.ViewLifecycle;
import app.account.di2.DependencyResolver;
import session.SessionCache;
import app.di.splash.SplashScreenComponent;

import java.util.Map;

import ru.mw.AppContext;
import ru.mw.analytics.ButtonClickTracker;
import ru.mw.analytics.modern.AnalyticsTracker;
import ru.mw.analytics.modern.AnalyticsTrackerProvider;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.di.components.AccountComponent;
import ru.mw.authentication.di.components.AccountScopeHolder;
import ru.mw.authentication.di.components.ApplicationComponent;
import ru.mw.authentication.di.components.AuthenticationComponent;
import ru.mw.authentication.di.components.AuthenticationComponent2;
import ru.mw.authentication.di.components.FastAuthComponent;
import ru.mw.authentication.di.components.PinAuthComponent;
import ru.mw.authentication.di.modules.AppModule;
import ru.mw.authentication.di.modules.CredentialsModule;
import ru.mw.authentication.di.scopeholder.ScopeOwner;
import ru.mw.authentication.utils.AuthNotifier;
import ru.mw.cards.ordering.suggest.view.IxvaRenDialogShower;
import ru.mw.cards.ordering.suggest.view.IxvaRenFragmentLauncher;
import ru.mw.cards.statement.view.AnalyticsProvider;
import ru.mw.cards.statement.view.ShareFileAnalytics;
import ru.mw.error.ErrorHandler;
import ru.mw.error.ErrorHandlerFactory;
import ru.mw.error.ErrorResolverFactory;
import ru.mw.error.ErrorType;
import ru.mw.error.ResolverErrorHandler;
import ru.mw.logger.QLoggerProvider;
import ru.mw.navigation.NavigationCommand;
import ru.mw.navigation.NavigationHost;
import ru.mw.qlogger.QLogger;
import ru.mw.update.UpdateResultListener;
import ru.mw.utils.Utils;

import rx.Observable;

public abstract class AuthenticatedApplication extends MultiDexApplication
        implements UpdateResultListener, ScopeOwner,
        ComponentDependenciesProvider, AccountSource,
        ViewLifecycle, NavigationHost, ExceptionPrinter,
        TextProvider, QLoggerProvider, IxvaRenFragmentLauncher, AnalyticsProvider, AnalyticsTrackerProvider, ErrorHandlerFactory {
    protected AuthenticationComponent2 appComponent;
    protected ApplicationComponent accountComponent;
    protected PinAuthComponent userComponent;
    protected AccountComponent accountScopeHolder;
    protected SplashScreenComponent sessionComponent;
    protected FastAuthComponent fragmentComponent;
    protected DependencyResolver loggerComponent;

    public AuthNotifier getAccountSettings() {
        return null;
    }

    public AuthenticationComponent2 getAppComponent() {
        if (appComponent == null) {
            appComponent = createAppComponent();
        }
        return appComponent;
    }

    protected void injectAccountComponent() {
        getAccountComponent().inject(this);
    }



    protected ApplicationComponent createAccountComponent() {
        return getAppComponent().getAccountFeature().build();
    }

    public SplashScreenComponent getSessionComponent() {
        if (sessionComponent == null) {
            sessionComponent = createSessionComponent();
        }

        return sessionComponent;
    }

    /**
     * Only resets the expired-token notifier of an accountComponent that is already built. It
     * neither builds nor drops the component.
     */
    public void clearAccountComponent() {
        if (accountComponent != null) {
            accountComponent.expiredTokenNotifier().reset();
        }
    }

    public void onAccountChanged(Account account) {

    }

    @Nullable
    @Override
    public String getText() {
        return SessionCache.getInstance().getText();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // A RuntimeException from the base attach is swallowed, so application start continues
        // after it.
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException ignored) {

        }
    }

    @Override
    public void start() {
        // The reset goes through getAccountComponent, so it builds accountComponent if it does not
        // exist yet. getScope returns the same appContext that is reset here.
        resetAccountState();
        // The account is cleared only on a holder that was already built. The holder is discarded
        // either way.
        if (accountScopeHolder != null && accountScopeHolder.dismissComponent() != null) {
            accountScopeHolder.dismissComponent().setAccount(null);
        }
        accountScopeHolder = null;
    }

    @NonNull
    @Override
    public Account getAccount() {
        // Builds the scope holder if needed, then reads the account from its dismissComponent.
        return getAccountScopeHolder().dismissComponent().getAccount();
    }

    @Override
    public void printTrace(@NonNull Throwable throwable) {
        Utils.logThrowable(throwable);

    }

    /**
     * The contactless-payment SDK that the HCE result screen reads the card's last digits from:
     * its implementation (VisaPaymentSDKImpl) stays parked on the SDK's missing core, so there is none.
     */
    public com.pelvinex.cbp.sdk.facade.VisaPaymentSDK getVisaPaymentSdk() {
        return null;
    }

    @NonNull
    @Override
    public QLogger getQLogger() {
        return getAppComponent().getQLogger();
    }

    @NonNull
    @Override
    public AppContext getScope() {
        return getAccountComponent().appContext();
    }

    @NonNull
    @Override
    public Map<String, NavigationCommand> getExecutors() {
        // The deep-link routes come from the shared DeepLinkRegistry, not from a component.
        return DeepLinkRegistry.INSTANCE.getRoutes();
    }

    @Override
    public void showIxvaRen(@NonNull FragmentManager fragmentManager, @NonNull String id) {
        new IxvaRenDialogShower().show(fragmentManager, id);
    }

    @Override
    public AnalyticsTracker getTracker() {
        // The same process-wide tracker that AnalyticsHolder hands out everywhere else.
        return AnalyticsHolder.getTracker();
    }

    public AccountComponent getAccountScopeHolder() {
        if (accountScopeHolder == null) {
            accountScopeHolder = createAccountScopeHolder();
        }
        return accountScopeHolder;
    }

    @Override
    public void stop() {
        userComponent = null;
    }

    @Override
    public <T> T provideDependency(@NonNull Class<T> propertyClass) {
        // Nothing in this class assigns loggerComponent. It is protected and has to be set, from a
        // subclass, before any dependency is requested.
        return loggerComponent.getDependency(propertyClass);
    }

    @NonNull
    @Override
    public ErrorHandler createHandler(@NonNull ErrorType type, @NonNull FragmentActivity activity) {
        // Builds a new handler on each call, wrapping a resolver chosen for the error type and
        // bound to this activity.
        return new ResolverErrorHandler(ErrorResolverFactory.createResolver(type, activity));
    }

    // The application-wide graph under the name AccountScopeHolder, the deep link handlers and
    // the dialogs ask it by.
    public ApplicationComponent getApplicationComponent() {
        return getAccountComponent();
    }

    public ApplicationComponent getAccountComponent() {
        if (accountComponent == null) {
            accountComponent = createAccountComponent();
        }
        return accountComponent;
    }

    public PinAuthComponent getUserComponent() {
        if (userComponent == null) {
            userComponent = createUserComponent();
        }
        return userComponent;
    }

    private void resetAccountState() {
        getAccountComponent().appContext().reset();
    }

    private AccountComponent createAccountScopeHolder() {
        // Assigns the field itself as well as returning it, so the value is in place even before
        // getAccountScopeHolder stores it.
        accountScopeHolder = new AccountScopeHolder(this).bind();
        return accountScopeHolder;
    }

    private SplashScreenComponent createSessionComponent() {
        return getAppComponent().getWsService();
    }

    @Override
    public void onResult(int resultCode, int priority, boolean isAvailable) {
        switch (resultCode) {
            // Only result code 2020 is forwarded to the update manager. Every other code is
            // ignored.
            case 2020:
                getAccountComponent().updateManager().handleActivityResult(priority, isAvailable);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Observable<Account> observeAccount() {
        // Uses the immediate variant, so the current account is looked up on whichever thread
        // subscribes rather than on an io thread.
        return AccountLoaderHolder.getAccountLoader().observeAccountsImmediate();
    }

    @NonNull
    @Override
    public ShareFileAnalytics getAnalytics() {
        // Returns a new ButtonClickTracker on every call.
        return new ButtonClickTracker();
    }

    public static AuthenticatedApplication from(Context context) {
        // The cast throws ClassCastException when the application object is not an
        // AuthenticatedApplication.
        return (AuthenticatedApplication) context.getApplicationContext();
    }

    /** The name most callers use for {@link #from(Context)}. */
    public static AuthenticatedApplication get(Context context) {
        return from(context);
    }

    protected AuthenticationComponent2 createAppComponent() {
        // Builds the root graph, and AppModule receives this application.
        return AuthenticationComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public PinAuthComponent createUserComponent() {
        // Also stores the result, so calling this directly replaces any existing userComponent
        // instead of only building a missing one.
        userComponent = getAccountComponent().subcomponent(new CredentialsModule());
        return userComponent;
    }

}
