/*
 * Assembles LimitConfigurationDependencies for the account scope. It resolves five collaborators
 * from their providers and passes them, in a fixed order, to LimitsModule.provideLimitsInteractor.
 * get() is the Dagger entry point and create() wraps the providers into a factory. The static
 * provideLimitsConfiguration lets callers that already hold the instances bypass the providers.
 * Nothing is cached here, so each get() call resolves every provider again and asks the module for
 * a fresh result.
 */
package account.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.limits.api.LimitsDescriptionApi;
import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationDependencies;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class LimitsConfigurationFactory implements Factory<LimitConfigurationDependencies> {
    /**
     * Kept as a module instance rather than a provider because the module method is called on it
     * directly.
     */
    private final LimitsModule moduleProvider;

    private final Provider<ClaimTitled> claimScreenProvider;

    private final Provider<Logger2> qloggerProvider;

    private final Provider<KNWalletAnalytics> walletAnalyticsProvider;

    private final Provider<LimitsDescriptionApi> limitsApiProvider;

    private final Provider<CommonLimitsApi> limitsProvider;

    public LimitsConfigurationFactory(
            LimitsModule moduleProvider,
            Provider<ClaimTitled> claimScreenProvider,
            Provider<Logger2> qloggerProvider,
            Provider<KNWalletAnalytics> walletAnalyticsProvider,
            Provider<LimitsDescriptionApi> limitsApiProvider,
            Provider<CommonLimitsApi> limitsProvider) {
        this.moduleProvider = moduleProvider;
        this.claimScreenProvider = claimScreenProvider;
        this.qloggerProvider = qloggerProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
        this.limitsApiProvider = limitsApiProvider;
        this.limitsProvider = limitsProvider;
    }

    @Override
    public LimitConfigurationDependencies get() {
        // The arguments must stay in the same order as provideLimitsConfiguration's parameters.
        // All five providers are resolved before the module is reached, so one failing provider
        // aborts the whole build.
        return provideLimitsConfiguration(
                moduleProvider,
                claimScreenProvider.get(),
                qloggerProvider.get(),
                walletAnalyticsProvider.get(),
                limitsApiProvider.get(),
                limitsProvider.get());
    }

    public static LimitsConfigurationFactory create(
            LimitsModule moduleProvider,
            Provider<ClaimTitled> claimScreenProvider,
            Provider<Logger2> qloggerProvider,
            Provider<KNWalletAnalytics> walletAnalyticsProvider,
            Provider<LimitsDescriptionApi> limitsApiProvider,
            Provider<CommonLimitsApi> limitsProvider) {
        return new LimitsConfigurationFactory(
                moduleProvider,
                claimScreenProvider,
                qloggerProvider,
                walletAnalyticsProvider,
                limitsApiProvider,
                limitsProvider);
    }

    public static LimitConfigurationDependencies provideLimitsConfiguration(
        LimitsModule moduleProvider,
            ClaimTitled claimScreen,
            Logger2 qlogger,
            KNWalletAnalytics walletAnalytics,
            LimitsDescriptionApi limitsApi,
            CommonLimitsApi limits) {
        // The module receives the five dependencies unchanged and in the same order. A null result
        // is rejected with NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                moduleProvider.provideLimitsInteractor(
                        claimScreen,
                        qlogger,
                        walletAnalytics,
                        limitsApi,
                        limits));
    }
}
