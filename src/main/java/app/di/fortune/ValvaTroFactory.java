/*
 * Assembles ValvaTroDependencies by passing six objects taken from providers to
 * ValvaTroModule.provideValvaTro: the content API, the wheel API, a ClaimTitled, a Logger2, wallet
 * analytics and a ValvaTroRepository. The ValvaTroContentApi and ValvaTroApi it asks for are the
 * same types built by the two other factories in this package. get() resolves every provider once
 * per call and delegates to the static provideValvaTro, and nothing is stored between calls.
 */
package app.di.fortune;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.fortune.api.ValvaTroApi;
import ru.mw.common.fortune.api.ValvaTroContentApi;
import ru.mw.common.fortune.repository.ValvaTroRepository;
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ValvaTroFactory implements Factory<ValvaTroDependencies> {

    private final ValvaTroModule module;
    /**
     * The field names differ from the parameter names in provideValvaTro: apiProvider feeds
     * contentApi, serviceProvider feeds wheelApi, and storeProvider feeds repository.
     */
    private final Provider2<ValvaTroContentApi> apiProvider;
    private final Provider2<ValvaTroApi> serviceProvider;
    private final Provider2<ClaimTitled> claimProvider;
    private final Provider2<Logger2> loggerProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<ValvaTroRepository> storeProvider;

    /**
     * Callers must follow this order: the two API providers first, then claim, logger, analytics
     * and repository, and create takes the same order. Because the two API providers have
     * different element types, swapping them is a compile error.
     */
    public ValvaTroFactory(ValvaTroModule module,
                               Provider2<ValvaTroContentApi> apiProvider,
                               Provider2<ValvaTroApi> serviceProvider,
                               Provider2<ClaimTitled> claimProvider,
                               Provider2<Logger2> loggerProvider,
                               Provider2<KNWalletAnalytics> analyticsProvider,
                               Provider2<ValvaTroRepository> storeProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.serviceProvider = serviceProvider;
        this.claimProvider = claimProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.storeProvider = storeProvider;
    }

    public static ValvaTroFactory create(ValvaTroModule module,
                                             Provider2<ValvaTroContentApi> apiProvider,
                                             Provider2<ValvaTroApi> serviceProvider,
                                             Provider2<ClaimTitled> claimProvider,
                                             Provider2<Logger2> loggerProvider,
                                             Provider2<KNWalletAnalytics> analyticsProvider,
                                             Provider2<ValvaTroRepository> storeProvider) {
        return new ValvaTroFactory(module, apiProvider, serviceProvider, claimProvider,
                loggerProvider, analyticsProvider, storeProvider);
    }

    /**
     * Each parameter has its own type, so passing arguments to module.provideValvaTro in the
     * wrong order fails to compile instead of silently mixing them up.
     */
    public static ValvaTroDependencies provideValvaTro(ValvaTroModule module,
                                                               ValvaTroContentApi contentApi,
                                                               ValvaTroApi wheelApi,
                                                               ClaimTitled claim,
                                                               Logger2 logger,
                                                               KNWalletAnalytics analytics,
                                                               ValvaTroRepository repository) {
        // If the module returns null, checkNotNullFromProvides throws, so callers of get() never
        // receive null.
        return Preconditions.checkNotNullFromProvides(module.provideValvaTro(contentApi, wheelApi, claim, logger, analytics, repository));
    }

    @Override
    public ValvaTroDependencies get() {
        // The six providers are resolved left to right before the module is called. If any get()
        // throws, the providers before it have already run, but provideValvaTro is never reached.
        return provideValvaTro(module, apiProvider.get(), serviceProvider.get(), claimProvider.get(),
                loggerProvider.get(), analyticsProvider.get(), storeProvider.get());
    }
}
