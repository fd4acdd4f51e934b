/*
 * Supplies LandaZaBindingViewModel instances: get() reads nine dependencies from their providers
 * and passes them with the module to provideLandaZaBindingViewModel. Arguments are matched by
 * position, and several provider names differ from the parameter they feed. For that reason the
 * constructor, create and provideViewModel must keep the same order.
 */
package app.landaza.factory;

import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.cards.api.CardTokenizationApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewModel;
import ru.mw.landaza.model.LandaZaModel;
import ru.mw.landaza.model.LandaZaResultHolder;
import ru.mw.qlogger.Logger2;

import market.MarketConstProvider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class LandaZaBindingViewModelFactory implements Factory<LandaZaBindingViewModel> {
    private final LandaZaBindingModule module;

    /**
     * Boxed here but unboxed into the long id parameter, so a provider that returns null makes
     * get() throw a NullPointerException.
     */
    private final Provider2<Long> idProvider;

    private final Provider2<String> nameProvider;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<CardTokenizationApi> cardsProvider;

    /**
     * Feeds the paymentModel parameter of provideViewModel.
     */
    private final Provider2<LandaZaModel> modelProvider;

    /**
     * Feeds the repository parameter, not paymentModel.
     */
    private final Provider2<LandaZaResultHolder> paymentModelProvider;

    /**
     * Feeds the constProvider parameter of provideViewModel.
     */
    private final Provider2<MarketConstProvider> bindingProvider;

    private final Provider2<Logger2> qloggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public LandaZaBindingViewModelFactory(LandaZaBindingModule module, Provider2<Long> idProvider, Provider2<String> nameProvider, Provider2<ClaimTitled> claimProvider, Provider2<CardTokenizationApi> cardsProvider, Provider2<LandaZaModel> modelProvider, Provider2<LandaZaResultHolder> paymentModelProvider, Provider2<MarketConstProvider> bindingProvider, Provider2<Logger2> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.idProvider = idProvider;
        this.nameProvider = nameProvider;
        this.claimProvider = claimProvider;
        this.cardsProvider = cardsProvider;
        this.modelProvider = modelProvider;
        this.paymentModelProvider = paymentModelProvider;
        this.bindingProvider = bindingProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public LandaZaBindingViewModel get() {
        // All nine providers are queried on every call, in parameter order.
        return provideViewModel(module, idProvider.get(), nameProvider.get(), claimProvider.get(), cardsProvider.get(), modelProvider.get(), paymentModelProvider.get(), bindingProvider.get(), qloggerProvider.get(), analyticsProvider.get());
    }

    public static LandaZaBindingViewModelFactory create(LandaZaBindingModule module, Provider2<Long> idProvider, Provider2<String> nameProvider, Provider2<ClaimTitled> claimProvider, Provider2<CardTokenizationApi> cardsProvider, Provider2<LandaZaModel> modelProvider, Provider2<LandaZaResultHolder> paymentModelProvider, Provider2<MarketConstProvider> bindingProvider, Provider2<Logger2> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new LandaZaBindingViewModelFactory(module, idProvider, nameProvider, claimProvider, cardsProvider, modelProvider, paymentModelProvider, bindingProvider, qloggerProvider, analyticsProvider);
    }

    public static LandaZaBindingViewModel provideViewModel(LandaZaBindingModule module, long id, String name, ClaimTitled claim, CardTokenizationApi cardService, LandaZaModel paymentModel, LandaZaResultHolder repository, MarketConstProvider constProvider, Logger2 qlogger, KNWalletAnalytics analytics) {
        // Fails with a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideLandaZaBindingViewModel(id, name, claim, cardService, paymentModel, repository, constProvider, qlogger, analytics));
    }
}
