/*
 * Builds an OnboardingFeature for Dagger by calling its constructor directly, with no module
 * involved. The factory keeps one provider per constructor argument. get() resolves all six in
 * argument order and hands them to provideOnboarding, which calls the constructor. The scope
 * metadata records no scope, and nothing is cached, so every get() yields a new OnboardingFeature.
 */
package ru.mw.featurestoggle.feature.onboarding;

import app.boost.BoostStatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import history.AccountHistoryStore;

import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationRepository;

import stories.analytics.ScreenEventTracker;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OnboardingFactory implements Factory<OnboardingFeature> {
    private final Provider2<BoostStatusRepository> boostStatusRepositoryProvider;

    /**
     * Carries the IdentificationRepository that is passed on as the user argument.
     */
    private final Provider2<IdentificationRepository> userProvider;

    private final Provider2<AccountHistoryStore> accountHistoryStoreProvider;

    /**
     * Carries the AuthSession that is passed on as the authObject argument.
     */
    private final Provider2<AuthSession> authObjectProvider;

    private final Provider2<ScreenEventTracker> screenEventTrackerProvider;

    private final Provider2<AuthenticatedApplication> applicationProvider;

    /**
     * Each provider is only stored here and is first queried in get(), so creating the factory
     * builds no dependency.
     */
    public OnboardingFactory(Provider2<BoostStatusRepository> boostStatusRepositoryProvider, Provider2<IdentificationRepository> userProvider, Provider2<AccountHistoryStore> accountHistoryStoreProvider, Provider2<AuthSession> authObjectProvider, Provider2<ScreenEventTracker> screenEventTrackerProvider, Provider2<AuthenticatedApplication> applicationProvider) {
        this.boostStatusRepositoryProvider = boostStatusRepositoryProvider;
        this.userProvider = userProvider;
        this.accountHistoryStoreProvider = accountHistoryStoreProvider;
        this.authObjectProvider = authObjectProvider;
        this.screenEventTrackerProvider = screenEventTrackerProvider;
        this.applicationProvider = applicationProvider;
    }

    public static OnboardingFactory create(Provider2<BoostStatusRepository> boostStatusRepositoryProvider,
            Provider2<IdentificationRepository> userProvider,
            Provider2<AccountHistoryStore> accountHistoryStoreProvider,
            Provider2<AuthSession> authObjectProvider,
            Provider2<ScreenEventTracker> screenEventTrackerProvider,
            Provider2<AuthenticatedApplication> applicationProvider) {
        return new OnboardingFactory(boostStatusRepositoryProvider, userProvider, accountHistoryStoreProvider, authObjectProvider, screenEventTrackerProvider, applicationProvider);
    }

    /**
     * Can be used without a factory instance when the six values are already resolved. The
     * argument order must match the OnboardingFeature constructor.
     */
    public static OnboardingFeature provideOnboarding(BoostStatusRepository boostStatusRepository, IdentificationRepository user, AccountHistoryStore accountHistoryStore,
            AuthSession authObject, ScreenEventTracker screenEventTracker, AuthenticatedApplication application) {
        return new OnboardingFeature(boostStatusRepository, user, accountHistoryStore, authObject, screenEventTracker, application);
    }

    @Override
    public OnboardingFeature get() {
        // Providers are queried once per call, left to right. If any provider throws, no
        // OnboardingFeature is built and the later providers are not queried.
        return provideOnboarding(boostStatusRepositoryProvider.get(), userProvider.get(), accountHistoryStoreProvider.get(), authObjectProvider.get(), screenEventTrackerProvider.get(), applicationProvider.get());
    }
}
