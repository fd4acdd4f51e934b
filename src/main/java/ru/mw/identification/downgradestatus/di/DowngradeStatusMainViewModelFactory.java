/*
 * Builds a DowngradeStatusMainViewModel for the scope named in its metadata. It does this by
 * reading a ClaimTitled, a DowngradeStatusApi, a Logger2 and a KNWalletAnalytics from their
 * providers and handing them to DowngradeStatusViewModelModule.provideMainViewModel. get()
 * delegates to the static provideViewModel, so the same wiring works without a factory instance,
 * and create is the static way to build the factory.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.identification.downgradestatus.di.DowngradeStatus")
@QualifierMetadata
@DaggerGenerated
public final class DowngradeStatusMainViewModelFactory implements Factory<DowngradeStatusMainViewModel> {
    /**
     * Module whose provideMainViewModel does the actual construction each time provideViewModel
     * runs.
     */
    private final DowngradeStatusViewModelModule module;

    private final Provider2<ClaimTitled> claimCommonProvider;

    private final Provider2<DowngradeStatusApi> apiProvider;

    private final Provider2<Logger2> loggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public DowngradeStatusMainViewModelFactory(DowngradeStatusViewModelModule module,
        Provider2<ClaimTitled> claimCommonProvider, Provider2<DowngradeStatusApi> apiProvider,
        Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.claimCommonProvider = claimCommonProvider;
        this.apiProvider = apiProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public DowngradeStatusMainViewModel get() {
        // Each provider is read once per get(), in parameter order; whether the same instances
        // come back depends on how those providers are scoped.
        return provideViewModel(module, claimCommonProvider.get(), apiProvider.get(), loggerProvider.get(), analyticsProvider.get());
    }

    public static DowngradeStatusMainViewModelFactory create(DowngradeStatusViewModelModule module,
            Provider2<ClaimTitled> claimCommonProvider, Provider2<DowngradeStatusApi> apiProvider,
            Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new DowngradeStatusMainViewModelFactory(module, claimCommonProvider, apiProvider, loggerProvider, analyticsProvider);
    }

    public static DowngradeStatusMainViewModel provideViewModel(DowngradeStatusViewModelModule instance,
            ClaimTitled claimCommon, DowngradeStatusApi api, Logger2 logger, KNWalletAnalytics analytics) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get() never hands out null.
        return Preconditions.checkNotNullFromProvides(instance.provideMainViewModel(claimCommon, api, logger, analytics));
    }
}
