/*
 * Builds an IdentificationWaysViewModel from a module and thirteen providers covering the claim,
 * several identification APIs, a token API, a String, analytics inputs, a repository, a logger, a
 * final-screen data holder and a side-effect object. get() reads each provider once and feeds the
 * thirteen values, together with the module, into newInstance. newInstance calls
 * provideIdentificationWaysViewModel and throws instead of returning null. create mirrors the
 * constructor so callers can assemble the factory from providers alone. No instance is kept
 * between calls.
 */
package app.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder;
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics;
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi;
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApi;
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository;
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect;
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewModel;
import ru.mw.common.identification.megafon.MobileIdentificationApi;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationWaysViewModelFactory implements Factory<IdentificationWaysViewModel> {
    /**
     * The module whose provide method builds the view model. It is fixed at construction and
     * reused by every get().
     */
    private final IdentificationWaysModule module;
    private final Provider<ClaimTitled> claimProvider;
    private final Provider<CommonIdentificationApi> identificationApiProvider;
    /**
     * Supplies the MobileIdentificationApi, which is given to the module third, right after the
     * common identification API.
     */
    private final Provider<MobileIdentificationApi> megafonProvider;
    private final Provider<KZIdentTokenApi> tokenProvider;
    /**
     * Plain String argument, fifth in the module call. The class metadata records a
     * javax.inject.Named qualifier among the inputs.
     */
    private final Provider<String> nameProvider;
    private final Provider<IdentificationInfoForAnalytics> analyticsInfoProvider;
    private final Provider<IdentificationWaysApi> waysApiProvider;
    private final Provider<IdentificationWaysRepository> repositoryProvider;
    private final Provider<QLogger> qlogProvider;
    private final Provider<KNWalletAnalytics> walletAnalyticsProvider;
    private final Provider<AutomaticAnalytics> automaticAnalyticsProvider;
    /**
     * Supplies the EvviVanFinalReplicatedDataHolder, passed twelfth, between the automatic
     * analytics and the side effect.
     */
    private final Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider;
    /**
     * Despite its name, this provider yields an IdentificationWaysSideEffect, which is the last
     * argument to the module.
     */
    private final Provider<IdentificationWaysSideEffect> viewModelProvider;

    /**
     * Each of the thirteen provider types is distinct, so passing two of them in swapped positions
     * fails to compile rather than wiring the wrong dependency.
     */
    public IdentificationWaysViewModelFactory(IdentificationWaysModule module, Provider<ClaimTitled> claimProvider, Provider<CommonIdentificationApi> identificationApiProvider, Provider<MobileIdentificationApi> megafonProvider, Provider<KZIdentTokenApi> tokenProvider, Provider<String> nameProvider, Provider<IdentificationInfoForAnalytics> analyticsInfoProvider, Provider<IdentificationWaysApi> waysApiProvider, Provider<IdentificationWaysRepository> repositoryProvider, Provider<QLogger> qlogProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider, Provider<AutomaticAnalytics> automaticAnalyticsProvider, Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider, Provider<IdentificationWaysSideEffect> viewModelProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.identificationApiProvider = identificationApiProvider;
        this.megafonProvider = megafonProvider;
        this.tokenProvider = tokenProvider;
        this.nameProvider = nameProvider;
        this.analyticsInfoProvider = analyticsInfoProvider;
        this.waysApiProvider = waysApiProvider;
        this.repositoryProvider = repositoryProvider;
        this.qlogProvider = qlogProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
        this.automaticAnalyticsProvider = automaticAnalyticsProvider;
        this.finalScreenProvider = finalScreenProvider;
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Static equivalent of the constructor; it only stores the providers and requests no values.
     */
    public static IdentificationWaysViewModelFactory create(IdentificationWaysModule module, Provider<ClaimTitled> claimProvider, Provider<CommonIdentificationApi> identificationApiProvider, Provider<MobileIdentificationApi> megafonProvider, Provider<KZIdentTokenApi> tokenProvider, Provider<String> nameProvider, Provider<IdentificationInfoForAnalytics> analyticsInfoProvider, Provider<IdentificationWaysApi> waysApiProvider, Provider<IdentificationWaysRepository> repositoryProvider, Provider<QLogger> qlogProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider, Provider<AutomaticAnalytics> automaticAnalyticsProvider, Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider, Provider<IdentificationWaysSideEffect> viewModelProvider) {
        return new IdentificationWaysViewModelFactory(module, claimProvider, identificationApiProvider, megafonProvider, tokenProvider, nameProvider, analyticsInfoProvider, waysApiProvider, repositoryProvider, qlogProvider, walletAnalyticsProvider, automaticAnalyticsProvider, finalScreenProvider, viewModelProvider);
    }

    /**
     * Forwards its thirteen non-module arguments to provideIdentificationWaysViewModel in the same
     * order. A null from the module makes checkNotNullFromProvides throw a NullPointerException
     * rather than return it.
     */
    public static IdentificationWaysViewModel newInstance(IdentificationWaysModule module, ClaimTitled claim, CommonIdentificationApi identificationApi, MobileIdentificationApi megafonApi, KZIdentTokenApi tokenApi, String name, IdentificationInfoForAnalytics analyticsInfo, IdentificationWaysApi waysApi, IdentificationWaysRepository repository, QLogger qlog, KNWalletAnalytics walletAnalytics, AutomaticAnalytics automaticAnalytics, EvviVanFinalReplicatedDataHolder finalScreenHolder, IdentificationWaysSideEffect sideEffect) {
        return Preconditions.checkNotNullFromProvides(module.provideIdentificationWaysViewModel(claim, identificationApi, megafonApi, tokenApi, name, analyticsInfo, waysApi, repository, qlog, walletAnalytics, automaticAnalytics, finalScreenHolder, sideEffect));
    }

    @Override
    public IdentificationWaysViewModel get() {
        // Queries the thirteen providers left to right, one get() each, so fourteen arguments
        // reach newInstance: the module plus thirteen values. If any provider throws, the later
        // ones are not queried and the module is never called.
        return newInstance(this.module, this.claimProvider.get(), this.identificationApiProvider.get(), this.megafonProvider.get(), this.tokenProvider.get(), this.nameProvider.get(), this.analyticsInfoProvider.get(), this.waysApiProvider.get(), this.repositoryProvider.get(), this.qlogProvider.get(), this.walletAnalyticsProvider.get(), this.automaticAnalyticsProvider.get(), this.finalScreenProvider.get(), this.viewModelProvider.get());
    }
}
