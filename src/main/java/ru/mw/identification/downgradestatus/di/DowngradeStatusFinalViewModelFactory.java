/*
 * Dagger factory for DowngradeStatusFinalViewModel that passes a DowngradeStatusResult and a
 * KNWalletAnalytics to DowngradeStatusFinalModule.provideFinalViewModel. In
 * DowngradeStatusComponent, each final subcomponent wraps it in DoubleCheck and supplies the
 * result through an InstanceFactory holding the value given to that subcomponent's builder. The
 * static provideFinalViewModel rejects a null module result with NullPointerException.
 */
package ru.mw.identification.downgradestatus.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel;
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusResult;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class DowngradeStatusFinalViewModelFactory implements Factory<DowngradeStatusFinalViewModel> {
    private final DowngradeStatusFinalModule module;
    /**
     * Within a final subcomponent this yields the same DowngradeStatusResult every time, because
     * it comes from a single bound instance.
     */
    private final Provider2<DowngradeStatusResult> resultProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public DowngradeStatusFinalViewModelFactory(DowngradeStatusFinalModule module, Provider2<DowngradeStatusResult> resultProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static DowngradeStatusFinalViewModelFactory create(DowngradeStatusFinalModule module, Provider2<DowngradeStatusResult> resultProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new DowngradeStatusFinalViewModelFactory(module, resultProvider, analyticsProvider);
    }

    public static DowngradeStatusFinalViewModel provideFinalViewModel(DowngradeStatusFinalModule module, DowngradeStatusResult result, KNWalletAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideFinalViewModel(result, analytics));
    }

    @Override
    public DowngradeStatusFinalViewModel get() {
        // Calls the module on every invocation; any single shared instance comes from the
        // DoubleCheck wrapper around this factory.
        return provideFinalViewModel(module, resultProvider.get(), analyticsProvider.get());
    }
}
