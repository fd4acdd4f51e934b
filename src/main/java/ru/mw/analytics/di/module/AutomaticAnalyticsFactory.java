/*
 * Builds the automatic analytics object for injection by handing the module a wallet analytics
 * object and a platform logger, both taken from providers at call time. Nothing is cached here:
 * each get() asks both providers again and calls the module anew, so any sharing within the
 * account scope is up to the component that wraps this factory.
 */
package ru.mw.analytics.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.analytics.util.PlatformLogger;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AutomaticAnalyticsFactory implements Factory<AutomaticAnalytics> {
    private final AnalyticsModule module;

    private final Provider2<KNWalletAnalytics> knWalletAnalyticsProvider;

    private final Provider2<PlatformLogger> platformLoggerProvider;

    public AutomaticAnalyticsFactory(AnalyticsModule module, Provider2<KNWalletAnalytics> knWalletAnalyticsProvider, Provider2<PlatformLogger> platformLoggerProvider) {
        this.module = module;
        this.knWalletAnalyticsProvider = knWalletAnalyticsProvider;
        this.platformLoggerProvider = platformLoggerProvider;
    }

    @Override
    public AutomaticAnalytics get() {
        // Resolves both dependencies first, in this order, then delegates to the static path,
        // which injected code can also call directly.
        return provideInstance(module, knWalletAnalyticsProvider.get(), platformLoggerProvider.get());
    }

    public static AutomaticAnalytics provideInstance(AnalyticsModule module, KNWalletAnalytics knWalletAnalytics, PlatformLogger platformLogger) {
        // A null return from the module method fails here with a NullPointerException rather than
        // reaching injected code.
        return Preconditions.checkNotNullFromProvides(module.provideAutomaticAnalytics(knWalletAnalytics, platformLogger));
    }

    public static AutomaticAnalyticsFactory create(AnalyticsModule module, Provider2<KNWalletAnalytics> knWalletAnalyticsProvider, Provider2<PlatformLogger> platformLoggerProvider) {
        return new AutomaticAnalyticsFactory(module, knWalletAnalyticsProvider, platformLoggerProvider);
    }
}
