/*
 * Creates PelneLinHostPresenter objects in two stages. get resolves the constructor providers and
 * hands them through newInstance to the constructor, then resolves the member providers and writes
 * their values into the new object through the shared static injectors. The factory holds only
 * providers, set once through the constructor or create, and keeps no reference to the presenters
 * it returns.
 */
package ru.mw.pelnelin.host.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;
import ru.mw.pelnelin.util.PelneLinAuthenticator;

import syrifen.PelneLinConfigProvider;
import syrifen.PelneLinModel;

/**
 * Builds a PelneLinHostPresenter. Six providers feed its constructor, and four more are written in
 * afterwards. Unlike the auth presenter, it takes no AuthSession, ProfileRepository or
 * AuthenticatedApplication.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PelneLinHostPresenterFactory implements Factory<PelneLinHostPresenter> {
    /**
     * The first six fields are constructor inputs, in the order newInstance takes them. The
     * remaining four, from eventBusProvider on, are used only after construction.
     */
    private final Provider2<PelneLinModel> interactorProvider;

    private final Provider2<PelneLinConfigProvider> repositoryProvider;

    private final Provider2<IdentificationRepository> identityModelProvider;

    private final Provider2<PaymentController> clientProvider;

    private final Provider2<PelneLinAuthenticator> utilProvider;

    private final Provider2<PelneLinAnalytics> analyticsTrackerProvider;

    /**
     * Supplies the Logger2 that get passes to injectMLogger.
     */
    private final Provider2<Logger2> eventBusProvider;

    private final Provider2<Scheduler> schedulerProvider;

    /**
     * Supplies the AccountProvider for the first MviPresenterInjector call, and routerProvider
     * below supplies the ContextProvider for the second.
     */
    private final Provider2<AccountProvider> navigatorProvider;

    private final Provider2<ContextProvider> routerProvider;

    /**
     * Only stores references, so building the factory calls no provider.
     */
    public PelneLinHostPresenterFactory(Provider2<PelneLinModel> interactorProvider, Provider2<PelneLinConfigProvider> repositoryProvider, Provider2<IdentificationRepository> identityModelProvider, Provider2<PaymentController> clientProvider, Provider2<PelneLinAuthenticator> utilProvider, Provider2<PelneLinAnalytics> analyticsTrackerProvider, Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.identityModelProvider = identityModelProvider;
        this.clientProvider = clientProvider;
        this.utilProvider = utilProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.eventBusProvider = eventBusProvider;
        this.schedulerProvider = schedulerProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
    }

    /**
     * Each call runs new once, so it returns a distinct presenter, and it calls each of the ten
     * providers exactly once. Constructor arguments are resolved first, left to right, before any
     * member value is fetched.
     */
    @Override
    public PelneLinHostPresenter get() {
        // Order must match newInstance and therefore the PelneLinHostPresenter constructor.
        PelneLinHostPresenter instance = newInstance(this.interactorProvider.get(), this.repositoryProvider.get(), this.identityModelProvider.get(), this.clientProvider.get(), this.utilProvider.get(), this.analyticsTrackerProvider.get());
        // These run after construction, so the constructor cannot rely on them. The same four
        // steps appear in PelneLinHostPresenterMembersInjector.injectMembers, and both must stay in
        // step.
        BasePresenterMembersInjector.injectMLogger(instance, this.eventBusProvider.get());
        MviInjector.injectScheduler(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.navigatorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.routerProvider.get());
        return instance;
    }

    /**
     * Static alternative to the constructor, with identical parameter order.
     */
    public static PelneLinHostPresenterFactory create(Provider2<PelneLinModel> interactorProvider, Provider2<PelneLinConfigProvider> repositoryProvider, Provider2<IdentificationRepository> identityModelProvider, Provider2<PaymentController> clientProvider, Provider2<PelneLinAuthenticator> utilProvider, Provider2<PelneLinAnalytics> analyticsTrackerProvider, Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        return new PelneLinHostPresenterFactory(interactorProvider, repositoryProvider, identityModelProvider, clientProvider, utilProvider, analyticsTrackerProvider, eventBusProvider, schedulerProvider, navigatorProvider, routerProvider);
    }

    /**
     * Runs only the constructor, so the logger, scheduler, account provider and context provider
     * are not set on this path. PelneLinHostPresenterMembersInjector can supply them afterwards.
     */
    public static PelneLinHostPresenter newInstance(PelneLinModel model, PelneLinConfigProvider repository, IdentificationRepository identityModel, PaymentController client, PelneLinAuthenticator util, PelneLinAnalytics analyticsTracker) {
        return new PelneLinHostPresenter(model, repository, identityModel, client, util, analyticsTracker);
    }
}
