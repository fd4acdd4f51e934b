/*
 * Supplies a CaptchaSourcePriority by passing a FeatureManager and the AuthenticatedApplication to
 * FeatureCaptchaModule.provideCaptchaSource. It produces the same type as AuthCredentialsFactory,
 * but from a different module and with the feature toggle as an extra input. Both carry
 * AuthCredentialsScope in their metadata, and neither caches in get().
 */
package ru.mw.authentication.di.modules;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AuthCredentialsScope")
@QualifierMetadata
public final class AuthFeatureFactory
implements Factory<CaptchaSourcePriority> {
    private final FeatureCaptchaModule module;
    private final Provider<FeatureManager> featureToggle;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public AuthFeatureFactory(FeatureCaptchaModule module, Provider<FeatureManager> featureToggle, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.featureToggle =  featureToggle;
        this.applicationProvider =  applicationProvider;
    }

    @Override
    public CaptchaSourcePriority get() {
        // Java evaluates the arguments left to right, so the FeatureManager is resolved before the
        // application, both on every call. A null module result throws in checkNotNullFromProvides
        // rather than reaching the caller.
        return provideAuthFeature(module, featureToggle.get(), applicationProvider.get());
    }

    public static CaptchaSourcePriority provideAuthFeature(FeatureCaptchaModule instance, FeatureManager featureToggle, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideCaptchaSource(featureToggle, applicationProvider));
    }

    public static AuthFeatureFactory create(FeatureCaptchaModule module, Provider<FeatureManager> featureToggle, Provider<AuthenticatedApplication> applicationProvider) {
        return new AuthFeatureFactory(module, featureToggle, applicationProvider);
    }
}
