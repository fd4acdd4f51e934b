/*
 * Dagger factory that supplies ProviderDependencies by handing a claim title source, catalog API,
 * logger and wallet analytics to the module's createWalletDependencies. Each get call pulls a
 * value from all four providers, then calls the module. The scope named in the metadata is
 * enforced by the component that uses this factory, not here, so this class itself builds a new
 * result on each get.
 */
package app.di.account2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.online_catalog.api.CatalogApi;
import ru.mw.di.ProviderDependencies;
import ru.mw.qlogger.QLogger;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountComponentFactory implements Factory<ProviderDependencies> {
    private final ProvidersModule module;
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<CatalogApi> catalogApiProvider;
    private final Provider2<QLogger> qloggerProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public AccountComponentFactory(ProvidersModule module, Provider2<ClaimTitled> claimProvider, Provider2<CatalogApi> catalogApiProvider, Provider2<QLogger> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.catalogApiProvider = catalogApiProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ProviderDependencies get() {
        // Providers are read in constructor order; a provider that fails stops the call before the
        // module runs.
        return provideAccountComponent(module, claimProvider.get(), catalogApiProvider.get(), qloggerProvider.get(), analyticsProvider.get());
    }

    public static AccountComponentFactory create(ProvidersModule module, Provider2<ClaimTitled> claimProvider, Provider2<CatalogApi> catalogApiProvider, Provider2<QLogger> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        // Static creation hook used by the component; identical to calling the constructor.
        return new AccountComponentFactory(module, claimProvider, catalogApiProvider, qloggerProvider, analyticsProvider);
    }

    public static ProviderDependencies provideAccountComponent(ProvidersModule instance, ClaimTitled claim, CatalogApi catalogApi, QLogger qlogger, KNWalletAnalytics analytics) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null never reaches callers of this factory.
        return Preconditions.checkNotNullFromProvides(instance.createWalletDependencies(claim, catalogApi, qlogger, analytics));
    }
}
