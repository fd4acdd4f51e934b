/*
 * Supplies AuthNotifier from AuthAppModule.provideUtils, which returns a new AnalyticsAuthAdapter
 * each time. The binding is unscoped and get() does not cache, so every injection receives its own
 * adapter. checkNotNullFromProvides throws if the module returns null.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.utils.AuthNotifier;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AuthUtilsFactory
implements Factory<AuthNotifier> {
    private final AuthAppModule module;

    public AuthUtilsFactory(AuthAppModule module) {
        this.module =  module;
    }

    public static AuthUtilsFactory create(AuthAppModule module) {
        return new AuthUtilsFactory(module);
    }

    public static AuthNotifier provideAuthUtils(AuthAppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideUtils());
    }

    @Override
    public AuthNotifier get() {
        return provideAuthUtils(module);
    }
}
