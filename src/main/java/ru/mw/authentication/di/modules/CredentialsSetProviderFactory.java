/*
 * Supplies the CaptchaRequester by passing a whole Set<CaptchaSourcePriority> to
 * CaptchaModule2.provideCaptchaHub. The set is resolved from its provider on each get() and handed
 * over untouched, so an empty set reaches the hub as is. AuthCredentialsFactory and
 * AuthFeatureFactory both produce CaptchaSourcePriority values. A null hub from the module throws
 * in checkNotNullFromProvides.
 */
package ru.mw.authentication.di.modules;

import app.captcha.CaptchaRequester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AuthCredentialsScope")
@QualifierMetadata
public final class CredentialsSetProviderFactory
implements Factory<CaptchaRequester> {
    private final CaptchaModule2 module;
    private final Provider<Set<CaptchaSourcePriority>> setProvider;

    public CredentialsSetProviderFactory(CaptchaModule2 module, Provider<Set<CaptchaSourcePriority>> setProvider) {
        this.module =  module;
        this.setProvider =  setProvider;
    }

    @Override
    public CaptchaRequester get() {
        return provideCredentials(module, setProvider.get());
    }

    public static CaptchaRequester provideCredentials(CaptchaModule2 instance, Set<CaptchaSourcePriority> setProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideCaptchaHub(setProvider));
    }

    public static CredentialsSetProviderFactory create(CaptchaModule2 module, Provider<Set<CaptchaSourcePriority>> setProvider) {
        return new CredentialsSetProviderFactory(module, setProvider);
    }
}
