/*
 * Supplies a CaptchaSourcePriority under AuthCredentialsScope by calling
 * CaptchaModule2.provideCaptchaSource with the resolved AuthenticatedApplication.
 * AuthFeatureFactory builds the same type from FeatureCaptchaModule instead.
 */
package ru.mw.authentication.di.modules;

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
public final class AuthCredentialsFactory
implements Factory<CaptchaSourcePriority> {
    private final CaptchaModule2 module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public AuthCredentialsFactory(CaptchaModule2 module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    public static AuthCredentialsFactory create(CaptchaModule2 module, Provider<AuthenticatedApplication> applicationProvider) {

        return new AuthCredentialsFactory(module, applicationProvider);
    }

    public static CaptchaSourcePriority provideAuthCredentials(CaptchaModule2 instance, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideCaptchaSource(applicationProvider));
    }

    @Override
    public CaptchaSourcePriority get() {
        // The application is resolved on every call before the module runs. A null from
        // provideCaptchaSource throws inside provideAuthCredentials. The scope is metadata only,
        // so repeated calls on the bare factory build new sources.
        return provideAuthCredentials(module, applicationProvider.get());
    }
}
