/*
 * Builds the settings presenter for activity-scoped injection from eight providers. Four providers
 * supply the constructor's arguments and four supply members that are set after construction.
 * get() first calls newPresenter with the repository, identification repository, deeplink handler
 * and banks-count loader. It then passes the new instance to the shared injectors for logger,
 * scheduler, account provider and context provider, in the same order SbpPresenterMembersInjector
 * uses.
 */
package ru.mw.sbp.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.sbp2.SbpSettingsRepository;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksCountLoader;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import replenish.deeplink.DeeplinkHandler;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpPresenterFactory implements Factory<SbpSettingsPresenter> {
    /**
     * Supplies the SbpSettingsRepository, which becomes the presenter's first constructor
     * argument.
     */
    private final Provider2<SbpSettingsRepository> presenterProvider;
    /**
     * Supplies the IdentificationRepository, the second constructor argument.
     */
    private final Provider2<IdentificationRepository> tokenProvider;
    /**
     * Supplies the DeeplinkHandler, the third constructor argument.
     */
    private final Provider2<DeeplinkHandler> accountProvider;
    /**
     * Supplies the banks-count loader, the fourth and last constructor argument.
     */
    private final Provider2<SbpMe2MePullBanksCountLoader> withdrawalProvider;
    /**
     * Supplies the Logger2, which is set through the base presenter's injector rather than the
     * constructor.
     */
    private final Provider2<Logger2> lifecycleProvider;
    private final Provider2<Scheduler> rxSchedulerProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> stateProvider;

    /**
     * Only stores the providers; nothing is fetched until get() runs, and each get() asks every
     * provider again.
     */
    public SbpPresenterFactory(Provider2<SbpSettingsRepository> presenterProvider, Provider2<IdentificationRepository> tokenProvider, Provider2<DeeplinkHandler> accountProvider, Provider2<SbpMe2MePullBanksCountLoader> withdrawalProvider, Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> rxSchedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> stateProvider) {
        this.presenterProvider = presenterProvider;
        this.tokenProvider = tokenProvider;
        this.accountProvider = accountProvider;
        this.withdrawalProvider = withdrawalProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.routerProvider = routerProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public SbpSettingsPresenter get() {
        // Constructor dependencies are resolved first because member injection below needs an
        // existing instance.
        SbpSettingsPresenter instance = newPresenter(presenterProvider.get(), tokenProvider.get(), accountProvider.get(), withdrawalProvider.get());
        // These four injections run after construction, so the constructor cannot rely on the
        // logger, scheduler, account provider or context provider being set yet.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, rxSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, stateProvider.get());
        return instance;
    }

    /**
     * Wraps the eight providers in a new factory; the arguments are in the same order as the
     * constructor's.
     */
    public static SbpPresenterFactory create(Provider2<SbpSettingsRepository> presenterProvider, Provider2<IdentificationRepository> tokenProvider, Provider2<DeeplinkHandler> accountProvider, Provider2<SbpMe2MePullBanksCountLoader> withdrawalProvider, Provider2<Logger2> lifecycleProvider, Provider2<Scheduler> rxSchedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> stateProvider) {
        return new SbpPresenterFactory(presenterProvider, tokenProvider, accountProvider, withdrawalProvider, lifecycleProvider, rxSchedulerProvider, routerProvider, stateProvider);
    }

    /**
     * Builds the presenter from its constructor arguments only; a caller using this directly must
     * still run member injection, for example through SbpPresenterMembersInjector.
     */
    public static SbpSettingsPresenter newPresenter(SbpSettingsRepository dataRepository, IdentificationRepository router, DeeplinkHandler deeplinkHandler, SbpMe2MePullBanksCountLoader loader) {
        return new SbpSettingsPresenter(dataRepository, router, deeplinkHandler, loader);
    }
}
