/*
 * Declares the account-level and sign-in bindings. The AccountScope bindings form a chain.
 * provideAccountObject makes a new AuthSession, and provideAccountRepository wraps that session in
 * an AccountInfoProvider. provideUserRepository builds UserAccountPreferences from the
 * application, and provideAuthNetworkApi feeds it into a SettingsRepository. Inside one account
 * scope each is built once, so every consumer of AuthSession there sees the same session. The
 * module has no fields, and all inputs come from the graph.
 */
package ru.mw.authentication.di.modules;

import app.auth2.AccountProvider;
import dagger.Module;
import dagger.Provides;
import profile.model.EmailStorage;
import auth.provider.AccountInfoProvider;

import app.providers2.ProviderCatalog;
import app.widget.auth.WidgetCryptoKeysStorage;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.ContextAuthAnalyticsTracker;
import ru.mw.authentication.analytics.ContextUserEventTracker;
import ru.mw.authentication.analytics.UserEventTracker;
import ru.mw.authentication.model.AuthRepository;
import ru.mw.authentication.model.AuthFlow;
import ru.mw.authentication.model.PostPinIntentFlow;
import ru.mw.authentication.di.components.AccountComponent;
import app.intent.IntentHolder;
import com.valrilix.featuretoggle.FeatureManager;
import ru.mw.authentication.model.AuthRepositoryImpl;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import scopes.AccountScope;
import ru.mw.authentication.network.SettingsRepository;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.repositories.user.UserAccountPreferences;

@Module
public class AuthModule {
    @Provides
    @AccountScope
    public AccountProvider provideAccountRepository(AuthSession accountProvider) {
        // The AuthSession parameter is the scoped one from provideAccountObject, so this
        // repository and other consumers in the same scope share a single session.
        return new AccountInfoProvider(accountProvider);
    }
    @Provides
    @AccountScope
    public EmailStorage provideUserRepository(AuthenticatedApplication application) {
        return new UserAccountPreferences(application);
    }
    @Provides
    @AccountScope
    public SettingsRepository provideAuthNetworkApi(EmailStorage userProvider) {
        // Depends on EmailStorage, so requesting a SettingsRepository first builds
        // UserAccountPreferences, or reuses it within the scope.
        return new SettingsRepository(userProvider);
    }
    @Provides
    @AccountScope
    public AuthSession provideAccountObject() {
        // Builds a new session on each call. Scoping keeps the first one per AccountScope
        // instance, so a new account scope starts with a fresh session.
        return new AuthSession();
    }

    // The sign-in graph's bindings of this module (their factories in the tree: AuthModelFactory,
    // AnalyticsSessionFactory, AnalyticsTrackerFactory). They are unscoped: each request makes a
    // new one.

    @Provides
    public AuthRepository provideAuthModel(AuthApi networkApi, AccountLoader accountLoader,
            AuthCredentials markedCredentials, WidgetCryptoKeysStorage widgetCryptoKeysStorage,
            AuthenticatedApplication application, ProviderCatalog providerCatalog) {
        return new AuthRepositoryImpl(networkApi, accountLoader, markedCredentials, widgetCryptoKeysStorage, application);
    }

    // The flow after the PIN (AuthFlowModelFactory): its intent source and balances are the
    // account graph's, which the application holds.
    @Provides
    public AuthFlow provideAfterPinModel(IntentHolder intent, FeatureManager manager, AuthenticatedApplication application) {
        // The account graph is read when the flow is built. The flow captures the intent result
        // source and balance storage of the account component the application holds at that
        // moment, and it keeps those references if the holder later changes.
        AccountComponent account = application.getAccountScopeHolder();
        return new PostPinIntentFlow(intent, account.intentResultSource(), account.balanceStorage(), manager, application);
    }

    @Provides
    public UserEventTracker provideAuthAnalyticsTracker(AuthenticatedApplication application) {
        return new ContextUserEventTracker(application);
    }

    @Provides
    public ContextAuthAnalyticsTracker provideAuthAnalytics(AuthenticatedApplication application) {
        return new ContextAuthAnalyticsTracker(application);
    }
}
