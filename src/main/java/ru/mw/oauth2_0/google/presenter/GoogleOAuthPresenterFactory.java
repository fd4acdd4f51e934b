/*
 * Builds a GoogleOauthFlow for the dependency graph from nine Providers. get() fetches five values
 * and passes them to the constructor through newInstance. It then sets four more members on the
 * new object: the logger, the scheduler, the AccountProvider and the ContextProvider, in that
 * order. Every get() call asks all nine providers again, so whether instances are shared depends
 * on those providers and not on this class. The static create and newInstance let callers build
 * the factory, or a bare flow, directly.
 */
package ru.mw.oauth2_0.google.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import googleauth.GoogleAuthApi;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.oauth2.OAuthApi;

import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata({
        "javax.inject.Named"
})
@ScopeMetadata(
        "ru.mw.oauth2_0.google.di.GoogleOAuthScope"
)
public final class GoogleOAuthPresenterFactory
        implements Factory<GoogleOauthFlow> {
    // Field names do not match the types they supply: stateProvider yields the AccountProvider and
    // eventProvider the ContextProvider, so wire them by type, not by name.
    private final Provider<String> stringProvider;
    private final Provider<GoogleAuthApi> configProvider;
    private final Provider<OAuthApi> sessionProvider;
    private final Provider<AuthApi> networkProvider;
    private final Provider<AuthSession> accountProvider;
    private final Provider<Logger2> lifecycleProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<AccountProvider> stateProvider;
    private final Provider<ContextProvider> eventProvider;

    public GoogleOAuthPresenterFactory(
            Provider<String> stringProvider,
            Provider<GoogleAuthApi> configProvider,
            Provider<OAuthApi> sessionProvider,
            Provider<AuthApi> networkProvider,
            Provider<AuthSession> accountProvider,
            Provider<Logger2> lifecycleProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> stateProvider,
            Provider<ContextProvider> eventProvider) {
        this.stringProvider = stringProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.accountProvider = accountProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.stateProvider = stateProvider;
        this.eventProvider = eventProvider;
    }

    @Override
    public GoogleOauthFlow get() {
        // Only these five values go through the constructor, in exactly this order. The remaining
        // four are set afterwards, so the instance is not fully set up until the last injector
        // call below has run.
        GoogleOauthFlow instance = newInstance(stringProvider.get(), configProvider.get(), sessionProvider.get(), networkProvider.get(), accountProvider.get());
        // These four injections match GoogleOAuthPresenterMembersInjector.injectMembers step for
        // step, so a change to one list should be made in the other.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
        MviPresenterInjector.injectContextProvider(instance, eventProvider.get());
        return instance;
    }

    // The factory only stores the providers; none of them is asked for a value until get() runs.
    public static GoogleOAuthPresenterFactory create(
            Provider<String> stringProvider,
            Provider<GoogleAuthApi> configProvider,
            Provider<OAuthApi> sessionProvider,
            Provider<AuthApi> networkProvider,
            Provider<AuthSession> accountProvider,
            Provider<Logger2> lifecycleProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> stateProvider,
            Provider<ContextProvider> eventProvider) {
        return new GoogleOAuthPresenterFactory(stringProvider, configProvider, sessionProvider, networkProvider, accountProvider, lifecycleProvider, schedulerProvider, stateProvider, eventProvider);
    }

    // Returns a flow built by its constructor alone, without the logger, scheduler,
    // AccountProvider or ContextProvider that get() adds.
    public static GoogleOauthFlow newInstance(
            String string,
            GoogleAuthApi config,
            OAuthApi session,
            AuthApi network,
            AuthSession account) {
        return new GoogleOauthFlow(string, config, session, network, account);
    }
}
