/*
 * Supplies the final-step SbpC2BSubscriptionFinalViewModel by passing a resolution, a
 * KNWalletAnalytics and a Logger2 to SbpC2BSubscriptionModule.provideFinalViewModel. Each get call
 * resolves the three providers in that order and then calls the static provideViewModel.
 * provideViewModel throws if the module returns null. The factory keeps no view model between
 * calls, so each get builds a new one through the module.
 */
package sbp.c2b.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionFinalViewModel;
import ru.mw.common.sbp.c2bSubscription.viewmodel.SbpC2BSubscriptionResolution;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpC2BFinalViewModelFactory implements Factory<SbpC2BSubscriptionFinalViewModel> {
    private final SbpC2BSubscriptionModule module;
    private final Provider2<SbpC2BSubscriptionResolution> resolutionProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<Logger2> qloggerProvider;

    /**
     * Stores only the module and the providers; none of the dependencies is resolved at
     * construction.
     */
    public SbpC2BFinalViewModelFactory(SbpC2BSubscriptionModule module, Provider2<SbpC2BSubscriptionResolution> resolutionProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.resolutionProvider = resolutionProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    public static SbpC2BFinalViewModelFactory create(SbpC2BSubscriptionModule module, Provider2<SbpC2BSubscriptionResolution> resolutionProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
        return new SbpC2BFinalViewModelFactory(module, resolutionProvider, analyticsProvider, qloggerProvider);
    }

    public static SbpC2BSubscriptionFinalViewModel provideViewModel(SbpC2BSubscriptionModule instance, SbpC2BSubscriptionResolution resolution, KNWalletAnalytics analytics, Logger2 qlogger) {
        // The three arguments go to provideFinalViewModel in this order; a null return makes
        // checkNotNullFromProvides throw here rather than in the screen that uses the view model.
        return Preconditions.checkNotNullFromProvides(instance.provideFinalViewModel(resolution, analytics, qlogger));
    }

    @Override
    public SbpC2BSubscriptionFinalViewModel get() {
        // Each provider is queried once per call, left to right, so a provider that is not scoped
        // supplies fresh objects every time.
        return provideViewModel(module, resolutionProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }
}
