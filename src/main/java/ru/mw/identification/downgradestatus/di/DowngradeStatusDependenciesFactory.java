/*
 * Dagger factory that builds DowngradeStatusDependencies from five inputs: ClaimTitled, Logger2,
 * KNWalletAnalytics, DowngradeStatusApi and FeatureManager. get() resolves each provider once and
 * passes the values to the static provideDependencies. That method calls
 * DowngradeStatusModule.provideDowngradeStatusInteractor and throws NullPointerException if it
 * returns null. The resulting object is what DowngradeStatusComponent's builder requires, and the
 * component later reads the logger, API, claim and analytics values from it.
 */
package ru.mw.identification.downgradestatus.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class DowngradeStatusDependenciesFactory implements Factory<DowngradeStatusDependencies> {
    private final DowngradeStatusModule module;
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<Logger2> loggerProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<DowngradeStatusApi> apiProvider;
    /**
     * FeatureManager goes to the module along with the others; it is the only input that neither
     * downgrade-status view model factory also requests.
     */
    private final Provider2<FeatureManager> toggleProvider;

    public DowngradeStatusDependenciesFactory(DowngradeStatusModule module, Provider2<ClaimTitled> claimProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<DowngradeStatusApi> apiProvider, Provider2<FeatureManager> toggleProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.apiProvider = apiProvider;
        this.toggleProvider = toggleProvider;
    }

    public static DowngradeStatusDependenciesFactory create(DowngradeStatusModule module, Provider2<ClaimTitled> claimProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<DowngradeStatusApi> apiProvider, Provider2<FeatureManager> toggleProvider) {
        return new DowngradeStatusDependenciesFactory(module, claimProvider, loggerProvider, analyticsProvider, apiProvider, toggleProvider);
    }

    public static DowngradeStatusDependencies provideDependencies(DowngradeStatusModule module, ClaimTitled claimTitled, Logger2 logger2, KNWalletAnalytics analytics, DowngradeStatusApi api, FeatureManager featureManager) {
        // The module method's return value is exactly the DowngradeStatusDependencies this factory
        // exposes.
        return Preconditions.checkNotNullFromProvides(module.provideDowngradeStatusInteractor(claimTitled, logger2, analytics, api, featureManager));
    }

    @Override
    public DowngradeStatusDependencies get() {
        // Providers are queried in argument order on every call; this class keeps no result
        // between calls.
        return provideDependencies(module, claimProvider.get(), loggerProvider.get(), analyticsProvider.get(), apiProvider.get(), toggleProvider.get());
    }
}
