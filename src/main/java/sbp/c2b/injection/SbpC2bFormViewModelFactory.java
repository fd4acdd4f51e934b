/*
 * Builds the SbpC2bFormViewModel for the activity-scoped graph. The constructor stores the module
 * and ten providers. get resolves each provider in a fixed order, and the static
 * proxyProvideViewModel hands the resolved values to the module's provideFormViewModel. create is
 * a static alternative to the constructor and takes the same arguments. Nothing is cached here, so
 * every get call resolves all ten providers afresh and asks the module for a new result.
 */
package sbp.c2b.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.limits.repository.LimitsRepository;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.balance.api.BalanceApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi;
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo;
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel;
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid;
import ru.mw.common.elmevik.ElmevikApi;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
public final class SbpC2bFormViewModelFactory implements Factory<SbpC2bFormViewModel> {
    /**
     * This module builds the view model; the factory only reads it and never replaces it.
     */
    private final SbpC2bFormModule module;
    private final Provider2<SbpC2bInfo> infoProvider;
    /**
     * Resolves into the ClaimTitled argument, which is passed second, after the SbpC2bInfo.
     */
    private final Provider2<ClaimTitled> resolutionProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<Logger2> qloggerProvider;
    /**
     * Supplies the LimitsRepository argument of provideFormViewModel.
     */
    private final Provider2<LimitsRepository> tfProvider;
    private final Provider2<BalanceApi> balanceProvider;
    private final Provider2<ElmevikApi> elmevikProvider;
    private final Provider2<CommonIdentificationApi> identificationProvider;
    /**
     * Supplies the Udid argument, which is passed ninth, just before the C2bApi.
     */
    private final Provider2<Udid> viewModelProvider;
    /**
     * Supplies the C2bApi argument, which is passed last.
     */
    private final Provider2<C2bApi> apiProvider;

    public SbpC2bFormViewModelFactory(
            SbpC2bFormModule module,
            Provider2<SbpC2bInfo> infoProvider,
            Provider2<ClaimTitled> resolutionProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<LimitsRepository> tfProvider,
            Provider2<BalanceApi> balanceProvider,
            Provider2<ElmevikApi> elmevikProvider,
            Provider2<CommonIdentificationApi> identificationProvider,
            Provider2<Udid> viewModelProvider,
            Provider2<C2bApi> apiProvider) {
        // The constructor only stores references; no provider is resolved until get runs.
        this.module = module;
        this.infoProvider = infoProvider;
        this.resolutionProvider = resolutionProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
        this.tfProvider = tfProvider;
        this.balanceProvider = balanceProvider;
        this.elmevikProvider = elmevikProvider;
        this.identificationProvider = identificationProvider;
        this.viewModelProvider = viewModelProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public SbpC2bFormViewModel get() {
        // Each provider's get runs left to right in the same order as proxyProvideViewModel's
        // parameters, so any side effects of resolving dependencies happen in this order.
        return proxyProvideViewModel(
                module,
                infoProvider.get(),
                resolutionProvider.get(),
                analyticsProvider.get(),
                qloggerProvider.get(),
                tfProvider.get(),
                balanceProvider.get(),
                elmevikProvider.get(),
                identificationProvider.get(),
                viewModelProvider.get(),
                apiProvider.get());
    }

    /**
     * This static entry point returns a factory over the same module and providers, just as
     * calling the constructor does.
     */
    public static SbpC2bFormViewModelFactory create(
            SbpC2bFormModule module,
            Provider2<SbpC2bInfo> infoProvider,
            Provider2<ClaimTitled> resolutionProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<LimitsRepository> tfProvider,
            Provider2<BalanceApi> balanceProvider,
            Provider2<ElmevikApi> elmevikProvider,
            Provider2<CommonIdentificationApi> identificationProvider,
            Provider2<Udid> viewModelProvider,
            Provider2<C2bApi> apiProvider) {
        return new SbpC2bFormViewModelFactory(
                module,
                infoProvider,
                resolutionProvider,
                analyticsProvider,
                qloggerProvider,
                tfProvider,
                balanceProvider,
                elmevikProvider,
                identificationProvider,
                viewModelProvider,
                apiProvider);
    }

    /**
     * Callers that already hold resolved dependencies can use this without a factory instance; it
     * performs only the module call and the null check.
     */
    public static SbpC2bFormViewModel proxyProvideViewModel(
            SbpC2bFormModule instance,
            SbpC2bInfo info,
            ClaimTitled resolution,
            KNWalletAnalytics analytics,
            Logger2 qlogger,
            LimitsRepository limitsRepository,
            BalanceApi balanceApi,
            ElmevikApi elmevikApi,
            CommonIdentificationApi commonIdentificationApi,
            Udid udid,
            C2bApi api) {
        // checkNotNullFromProvides throws a NullPointerException when provideFormViewModel returns
        // null, so get never hands null to its caller.
        return Preconditions.checkNotNullFromProvides(instance.provideFormViewModel(
                info,
                resolution,
                analytics,
                qlogger,
                limitsRepository,
                balanceApi,
                elmevikApi,
                commonIdentificationApi,
                udid,
                api));
    }
}
