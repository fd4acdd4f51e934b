/*
 * Supplies a PhoneVerificationApi by handing the resolved AuthenticatedApplication to
 * RootDetectionModule.provideRootDeterminationStore. get() resolves the application from its
 * Provider on every call and goes through the static provideAnalytics. That method throws from
 * checkNotNullFromProvides if the module returns null. The bare @ScopeMetadata marks the binding
 * as unscoped, so nothing caches the result. RootDetectionFactory takes a PhoneVerificationApi
 * provider as its second dependency.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;

import app.phoneconfirm.PhoneVerificationApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AnalyticsFactory
implements Factory<PhoneVerificationApi> {
    private final RootDetectionModule module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public AnalyticsFactory(RootDetectionModule module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    @Override
    public PhoneVerificationApi get() {
        return provideAnalytics(module, applicationProvider.get());
    }

    public static PhoneVerificationApi provideAnalytics(RootDetectionModule instance, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideRootDeterminationStore(applicationProvider));
    }

    public static AnalyticsFactory create(RootDetectionModule module, Provider<AuthenticatedApplication> applicationProvider) {
        return new AnalyticsFactory(module, applicationProvider);
    }
}
