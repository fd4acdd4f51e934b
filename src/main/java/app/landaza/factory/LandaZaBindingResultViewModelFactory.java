/*
 * Supplies LandaZaBindingResultViewModel instances for dependency injection. get() reads a String
 * key, a BindResult, a LandaZaResultHolder, a Logger2 and a KNWalletAnalytics from five providers
 * and passes them, in that order, with the module to provideLandaZaBindingResultViewModel. The
 * scope metadata names ActivityScope, and the qualifier metadata names javax.inject.Named.
 */
package app.landaza.factory;

import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment.BindResult;
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewModel;
import ru.mw.landaza.model.LandaZaResultHolder;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class LandaZaBindingResultViewModelFactory implements Factory<LandaZaBindingResultViewModel> {
    private final LandaZaBindingResultModule module;

    /**
     * Its value becomes the id argument of provideViewModel; arguments are matched by position,
     * not by name, so the three signatures must keep the same order.
     */
    private final Provider2<String> keyProvider;

    private final Provider2<BindResult> resultProvider;

    /**
     * Feeds the paymentModel parameter of provideViewModel.
     */
    private final Provider2<LandaZaResultHolder> modelProvider;

    private final Provider2<Logger2> qloggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public LandaZaBindingResultViewModelFactory(LandaZaBindingResultModule module, Provider2<String> keyProvider, Provider2<BindResult> resultProvider, Provider2<LandaZaResultHolder> modelProvider, Provider2<Logger2> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.keyProvider = keyProvider;
        this.resultProvider = resultProvider;
        this.modelProvider = modelProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public LandaZaBindingResultViewModel get() {
        // Each call asks every provider anew; a provider that throws aborts creation of the view
        // model.
        return provideViewModel(module, keyProvider.get(), resultProvider.get(), modelProvider.get(), qloggerProvider.get(), analyticsProvider.get());
    }

    public static LandaZaBindingResultViewModelFactory create(LandaZaBindingResultModule module, Provider2<String> keyProvider, Provider2<BindResult> resultProvider, Provider2<LandaZaResultHolder> modelProvider, Provider2<Logger2> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new LandaZaBindingResultViewModelFactory(module, keyProvider, resultProvider, modelProvider, qloggerProvider, analyticsProvider);
    }

    public static LandaZaBindingResultViewModel provideViewModel(LandaZaBindingResultModule module, String id, BindResult result, LandaZaResultHolder paymentModel, Logger2 qlogger, KNWalletAnalytics analytics) {
        // A null from the module becomes a NullPointerException here instead of being injected.
        return Preconditions.checkNotNullFromProvides(module.provideLandaZaBindingResultViewModel(id, result, paymentModel, qlogger, analytics));
    }
}
