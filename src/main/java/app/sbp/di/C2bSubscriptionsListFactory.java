/*
 * Builds SbpC2BSubscriptionsListDependencies for the ActivityScope from four inputs: the
 * subscriptions list API, a ClaimTitled, wallet analytics and automatic analytics. All four are
 * passed to ReplenishModule.provideSubscriptionsListDeps. SbpC2bSubscriptionsListApi is the type
 * C2bSubscriptionsApiFactory yields, so that factory's output can feed c2bApiProvider. Each get()
 * resolves all four providers anew and returns whatever the module builds, and nothing is cached
 * here.
 */
package app.sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi;
import ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class C2bSubscriptionsListFactory implements Factory<SbpC2BSubscriptionsListDependencies> {

    private final ReplenishModule module;

    private final Provider2<SbpC2bSubscriptionsListApi> c2bApiProvider;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    private final Provider2<AutomaticAnalytics> automaticAnalyticsProvider;

    /**
     * The constructor only stores references. No provider is queried until get(), so creating the
     * factory creates none of the dependencies.
     */
    public C2bSubscriptionsListFactory(ReplenishModule module,
                                       Provider2<SbpC2bSubscriptionsListApi> c2bApiProvider,
                                       Provider2<ClaimTitled> claimProvider,
                                       Provider2<KNWalletAnalytics> analyticsProvider,
                                       Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
        this.module = module;
        this.c2bApiProvider = c2bApiProvider;
        this.claimProvider = claimProvider;
        this.analyticsProvider = analyticsProvider;
        this.automaticAnalyticsProvider = automaticAnalyticsProvider;
    }

    public static C2bSubscriptionsListFactory create(ReplenishModule module,
                                                     Provider2<SbpC2bSubscriptionsListApi> c2bApiProvider,
                                                     Provider2<ClaimTitled> claimProvider,
                                                     Provider2<KNWalletAnalytics> analyticsProvider,
                                                     Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
        return new C2bSubscriptionsListFactory(module, c2bApiProvider, claimProvider, analyticsProvider, automaticAnalyticsProvider);
    }

    /**
     * The parameter named claimProvider holds a resolved ClaimTitled, not a provider. The argument
     * order must match provideSubscriptionsListDeps, which takes the API, the claim, wallet
     * analytics and automatic analytics in that order.
     */
    public static SbpC2BSubscriptionsListDependencies provideC2bSubscriptionsList(ReplenishModule instance,
            SbpC2bSubscriptionsListApi sbpC2bSubscriptionsListApi,
                                                              ClaimTitled claimProvider,
                                                                                  KNWalletAnalytics analyticsProvider,
                                                                                  AutomaticAnalytics automaticAnalytics) {
        // A null result from the module method makes checkNotNullFromProvides throw
        // NullPointerException instead of returning it.
        return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionsListDeps(sbpC2bSubscriptionsListApi, claimProvider, analyticsProvider, automaticAnalytics));
    }

    @Override
    public SbpC2BSubscriptionsListDependencies get() {
        // Java evaluates the arguments left to right, so the API provider runs before the claim
        // and analytics providers. If one provider throws, the providers after it are not queried
        // and the module is never called.
        return provideC2bSubscriptionsList(module, c2bApiProvider.get(), claimProvider.get(), analyticsProvider.get(), automaticAnalyticsProvider.get());
    }
}
