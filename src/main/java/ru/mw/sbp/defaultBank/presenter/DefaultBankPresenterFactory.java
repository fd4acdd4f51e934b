/*
 * Builds DefaultBankPresenter instances. get() takes an SbpSettingsRepository and an AuthSession
 * from the first two providers and passes them to the constructor. It then sets the logger,
 * scheduler, account provider and context provider on the new presenter through static injector
 * helpers. Each get() call makes a new presenter and calls every provider's get() once; the
 * factory keeps no instance itself.
 */
package ru.mw.sbp.defaultBank.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import app.sbp2.SbpSettingsRepository;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class DefaultBankPresenterFactory implements Factory<DefaultBankPresenter> {
    /**
     * Supplies the SbpSettingsRepository that is passed as the presenter's first constructor
     * argument.
     */
    private final Provider2<SbpSettingsRepository> analyticsProvider;

    private final Provider2<AuthSession> sessionProvider;

    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> mviProvider;

    /**
     * Supplies the ContextProvider, which is set last on the presenter.
     */
    private final Provider2<ContextProvider> router;

    public DefaultBankPresenterFactory(Provider2<SbpSettingsRepository> analyticsProvider, Provider2<AuthSession> sessionProvider, Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> router) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.mviProvider = mviProvider;
        this.router = router;
    }

    @Override
    public DefaultBankPresenter get() {
        // Construction must come first because the member injections below need an existing
        // instance. The SbpSettingsRepository comes from analyticsProvider and the AuthSession
        // from sessionProvider.
        DefaultBankPresenter instance = newInstance(analyticsProvider.get(), sessionProvider.get());
        // Members are set in the same order as in DefaultBankPresenterMembersInjector: the logger
        // from lifecycleProvider, then the scheduler, the account provider and the context
        // provider.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, mviProvider.get());
        MviPresenterInjector.injectContextProvider(instance, router.get());
        return instance;
    }

    /**
     * Only wraps the six providers; nothing is fetched until get() is called.
     */
    public static DefaultBankPresenterFactory create(Provider2<SbpSettingsRepository> analyticsProvider, Provider2<AuthSession> sessionProvider, Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> mviProvider, Provider2<ContextProvider> router) {
        return new DefaultBankPresenterFactory(analyticsProvider, sessionProvider, lifecycleProvider, schedulerProvider, mviProvider, router);
    }

    /**
     * Uses the constructor arguments only, so an instance made here has none of the four members
     * that get() sets.
     */
    public static DefaultBankPresenter newInstance(SbpSettingsRepository analytics, AuthSession sessionProvider) {
        return new DefaultBankPresenter(analytics, sessionProvider);
    }
}
