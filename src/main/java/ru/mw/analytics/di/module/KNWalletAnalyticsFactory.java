/*
 * Supplies the wallet analytics object by resolving a QLogger, a platform logger and the current
 * auth session from their providers on every get() and passing them to the module. The factory
 * holds only the module and the three providers, so repeated calls produce a fresh module call
 * each time; any reuse comes from the scope the component applies.
 */
package ru.mw.analytics.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.analytics.util.PlatformLogger;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class KNWalletAnalyticsFactory implements Factory<KNWalletAnalytics> {
    private final AnalyticsModule module;

    private final Provider2<QLogger> qloggerProvider;

    private final Provider2<PlatformLogger> platformLoggerProvider;

    private final Provider2<AuthSession> authAccountProvider;

    public KNWalletAnalyticsFactory(AnalyticsModule module, Provider2<QLogger> qloggerProvider, Provider2<PlatformLogger> platformLoggerProvider, Provider2<AuthSession> authAccountProvider) {
        this.module = module;
        this.qloggerProvider = qloggerProvider;
        this.platformLoggerProvider = platformLoggerProvider;
        this.authAccountProvider = authAccountProvider;
    }

    @Override
    public KNWalletAnalytics get() {
        // The three providers are resolved in field order before the module is invoked.
        return provideInstance(module, qloggerProvider.get(), platformLoggerProvider.get(), authAccountProvider.get());
    }

    public static KNWalletAnalyticsFactory create(AnalyticsModule module, Provider2<QLogger> qloggerProvider, Provider2<PlatformLogger> platformLoggerProvider, Provider2<AuthSession> authAccountProvider) {
        return new KNWalletAnalyticsFactory(module, qloggerProvider, platformLoggerProvider, authAccountProvider);
    }

    public static KNWalletAnalytics provideInstance(AnalyticsModule module, QLogger qlogger, PlatformLogger platformLogger, AuthSession authAccount) {
        // Fails with a NullPointerException if the module returns null, so callers never receive a
        // null wallet analytics object.
        return Preconditions.checkNotNullFromProvides(module.provideKNWalletAnalytics(qlogger, platformLogger, authAccount));
    }
}
