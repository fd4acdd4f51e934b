/*
 * Produces AlsaNorPresenter objects for the dependency graph. Providers are stored once, through
 * create or the constructor, and left unresolved. Each get call resolves them, passes the
 * constructor values through newInstance, and then writes the rest into the new object through the
 * shared static injector helpers. newInstance can also be called directly when the caller already
 * holds the constructor values, but then no member is injected.
 */
package ru.mw.pelnelin.auth.presenter;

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

import profile.model.ProfileRepository;

import syrifen.PelneLinConfigProvider;
import syrifen.PelneLinModel;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;
import ru.mw.pelnelin.util.PelneLinAuthenticator;

/**
 * Builds a AlsaNorPresenter from thirteen providers. Nine feed its constructor, and four more
 * are written into the finished object. All thirteen provider types differ, so swapping two
 * arguments in create or the constructor fails to compile instead of wiring the wrong object.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthPresenterFactory implements Factory<AlsaNorPresenter> {
    /**
     * The fields up to applicationProvider feed the constructor in declaration order. From
     * eventBusProvider on, they feed member injection only.
     */
    private final Provider2<PelneLinModel> interactorProvider;

    private final Provider2<PelneLinConfigProvider> repositoryProvider;

    private final Provider2<AuthSession> authObjectProvider;

    private final Provider2<IdentificationRepository> identityModelProvider;

    private final Provider2<ProfileRepository> profileProvider;

    private final Provider2<PaymentController> clientProvider;

    private final Provider2<PelneLinAuthenticator> utilProvider;

    private final Provider2<PelneLinAnalytics> analyticsTrackerProvider;

    private final Provider2<AuthenticatedApplication> applicationProvider;

    /**
     * Supplies the Logger2 that get passes to injectMLogger, whatever the field name suggests.
     */
    private final Provider2<Logger2> eventBusProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> navigatorProvider;

    private final Provider2<ContextProvider> routerProvider;

    /**
     * Only assigns references, so no dependency is resolved until get runs. A null provider is
     * kept as it is and fails with a NullPointerException only when get dereferences it.
     */
    public AuthPresenterFactory(Provider2<PelneLinModel> interactorProvider, Provider2<PelneLinConfigProvider> repositoryProvider, Provider2<AuthSession> authObjectProvider, Provider2<IdentificationRepository> identityModelProvider, Provider2<ProfileRepository> profileProvider, Provider2<PaymentController> clientProvider, Provider2<PelneLinAuthenticator> utilProvider, Provider2<PelneLinAnalytics> analyticsTrackerProvider, Provider2<AuthenticatedApplication> applicationProvider, Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.authObjectProvider = authObjectProvider;
        this.identityModelProvider = identityModelProvider;
        this.profileProvider = profileProvider;
        this.clientProvider = clientProvider;
        this.utilProvider = utilProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.schedulerProvider = schedulerProvider;
        this.navigatorProvider = navigatorProvider;
        this.routerProvider = routerProvider;
    }

    /**
     * Runs new on every call and keeps no reference to the result, so any reuse of a presenter
     * depends on the providers or on scoping outside this class. Values are fetched left to right,
     * and the constructor arguments are resolved before any member value.
     */
    @Override
    public AlsaNorPresenter get() {
        // Argument order must match newInstance, which hands them straight to the
        // AlsaNorPresenter constructor.
        AlsaNorPresenter instance = newInstance(this.interactorProvider.get(), this.repositoryProvider.get(), this.authObjectProvider.get(), this.identityModelProvider.get(), this.profileProvider.get(), this.clientProvider.get(), this.utilProvider.get(), this.analyticsTrackerProvider.get(), this.applicationProvider.get());
        // The constructor has already returned, so it cannot rely on the logger, scheduler,
        // account provider or context provider. If one of these providers throws, the exception
        // leaves get and the partly filled instance is dropped.
        BasePresenterMembersInjector.injectMLogger(instance, this.eventBusProvider.get());
        MviInjector.injectScheduler(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.navigatorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.routerProvider.get());
        return instance;
    }

    /**
     * Same effect as the constructor, with the thirteen providers in the same order.
     */
    public static AuthPresenterFactory create(Provider2<PelneLinModel> interactorProvider, Provider2<PelneLinConfigProvider> repositoryProvider, Provider2<AuthSession> authObjectProvider, Provider2<IdentificationRepository> identityModelProvider, Provider2<ProfileRepository> profileProvider, Provider2<PaymentController> clientProvider, Provider2<PelneLinAuthenticator> utilProvider, Provider2<PelneLinAnalytics> analyticsTrackerProvider, Provider2<AuthenticatedApplication> applicationProvider, Provider2<Logger2> eventBusProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> navigatorProvider, Provider2<ContextProvider> routerProvider) {
        return new AuthPresenterFactory(interactorProvider, repositoryProvider, authObjectProvider, identityModelProvider, profileProvider, clientProvider, utilProvider, analyticsTrackerProvider, applicationProvider, eventBusProvider, schedulerProvider, navigatorProvider, routerProvider);
    }

    /**
     * Runs only the constructor. The four injected members are not set on this path, and
     * AuthPresenterMembersInjector can supply them afterwards.
     */
    public static AlsaNorPresenter newInstance(PelneLinModel model, PelneLinConfigProvider repository, AuthSession authObject, IdentificationRepository identityModel, ProfileRepository profile, PaymentController client, PelneLinAuthenticator util, PelneLinAnalytics analyticsTracker, AuthenticatedApplication application) {
        return new AlsaNorPresenter(model, repository, authObject, identityModel, profile, client, util, analyticsTracker, application);
    }
}
