/*
 * Supplies an SbpC2BSubscriptionViewModel through SbpC2BSubscriptionModule.provideViewModel. It
 * passes five dependencies: C2B payment info, a ClaimTitled, the C2bApi, KNWalletAnalytics and a
 * Logger2. Each get call resolves the five providers in that order and then calls the static
 * provideViewModel. provideViewModel rejects a null result. Nothing is cached here, so repeated
 * get calls each build through the module.
 */
package sbp.c2b.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi;
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpC2BViewModelFactory implements Factory<SbpC2BSubscriptionViewModel> {
    private final SbpC2BSubscriptionModule module;
    private final Provider2<SbpC2bInfo> infoProvider;
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<C2bApi> apiProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<Logger2> qloggerProvider;

    /**
     * Keeps the providers unresolved; the info, claim, api, analytics and logger values are
     * fetched only when get runs.
     */
    public SbpC2BViewModelFactory(SbpC2BSubscriptionModule module, Provider2<SbpC2bInfo> infoProvider, Provider2<ClaimTitled> claimProvider, Provider2<C2bApi> apiProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.infoProvider = infoProvider;
        this.claimProvider = claimProvider;
        this.apiProvider = apiProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    public static SbpC2BViewModelFactory create(SbpC2BSubscriptionModule module, Provider2<SbpC2bInfo> infoProvider, Provider2<ClaimTitled> claimProvider, Provider2<C2bApi> apiProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
        return new SbpC2BViewModelFactory(module, infoProvider, claimProvider, apiProvider, analyticsProvider, qloggerProvider);
    }

    public static SbpC2BSubscriptionViewModel provideViewModel(SbpC2BSubscriptionModule instance, SbpC2bInfo info, ClaimTitled claim, C2bApi api, KNWalletAnalytics analytics, Logger2 qlogger) {
        // Arguments follow the module method's parameter order. If the module returns null,
        // checkNotNullFromProvides throws immediately instead of passing null on.
        return Preconditions.checkNotNullFromProvides(instance.provideViewModel(info, claim, api, analytics, qlogger));
    }

    @Override
    public SbpC2BSubscriptionViewModel get() {
        // Java evaluates these arguments left to right, so infoProvider is resolved first and
        // qloggerProvider last, once each per call.
        return provideViewModel(module, infoProvider.get(), claimProvider.get(), apiProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }
}
