/*
 * Sets the logger, the scheduler, the AccountProvider and the ContextProvider on a GoogleOauthFlow
 * that already exists, taking each value from its Provider at the moment injectMembers runs. The
 * steps and their order are the same as the post-construction steps in
 * GoogleOAuthPresenterFactory.get(). Field names do not follow their types: configProvider
 * supplies the AccountProvider and accountProvider supplies the ContextProvider.
 */
package ru.mw.oauth2_0.google.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class GoogleOAuthPresenterMembersInjector
        implements MembersInjector<GoogleOauthFlow> {
    private final Provider<Logger2> lifecycleProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<AccountProvider> configProvider;
    private final Provider<ContextProvider> accountProvider;

    public GoogleOAuthPresenterMembersInjector(
            Provider<Logger2> lifecycleProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> configProvider,
            Provider<ContextProvider> accountProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public void injectMembers(GoogleOauthFlow instance) {
        // Each call fetches fresh values from all four providers, so whether objects are shared
        // between flows depends on the providers' scoping.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, configProvider.get());
        MviPresenterInjector.injectContextProvider(instance, accountProvider.get());
    }

    public static MembersInjector<GoogleOauthFlow> create(
            Provider<Logger2> lifecycleProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> configProvider,
            Provider<ContextProvider> accountProvider) {
        return new GoogleOAuthPresenterMembersInjector(lifecycleProvider, schedulerProvider, configProvider, accountProvider);
    }
}
