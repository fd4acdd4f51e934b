/*
 * Assembles LandaZaDependencies from the module and six values drawn from providers: a claim, a
 * logger, wallet analytics, the card tokenization API, the LandaZa model and a
 * MarketConstProvider. get() reads every provider on each call and forwards the results through
 * provideInstance to the module, which does the construction. The static create and
 * provideInstance let a caller build either the factory or one instance without going through
 * get().
 */
package app.cards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import market.MarketConstProvider;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.cards.api.CardTokenizationApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.landaza.di.LandaZaDependencies;
import ru.mw.landaza.model.LandaZaModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LandaZaComponentFactory implements Factory<LandaZaDependencies> {
  private final LandaZaModule module;

  private final Provider2<ClaimTitled> claimProvider;

  private final Provider2<Logger2> qloggerProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  /**
   * Holds the same type that CardsServiceFactory produces, passed on as the cards argument.
   */
  private final Provider2<CardTokenizationApi> cardsProvider;

  /**
   * Holds the type LandaZaModelFactory produces; ytProvider below holds the type YtServiceFactory
   * produces.
   */
  private final Provider2<LandaZaModel> landaZaModelProvider;

  private final Provider2<MarketConstProvider> ytProvider;

  public LandaZaComponentFactory(LandaZaModule module, Provider2<ClaimTitled> claimProvider,
      Provider2<Logger2> qloggerProvider, Provider2<KNWalletAnalytics> analyticsProvider,
      Provider2<CardTokenizationApi> cardsProvider, Provider2<LandaZaModel> landaZaModelProvider,
      Provider2<MarketConstProvider> ytProvider) {
    this.module = module;
    this.claimProvider = claimProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.cardsProvider = cardsProvider;
    this.landaZaModelProvider = landaZaModelProvider;
    this.ytProvider = ytProvider;
  }

  @Override
  public LandaZaDependencies get() {
    // Providers are called left to right in argument order. If one throws, the later ones are
    // never called and no dependencies object is built.
    return provideInstance(module, claimProvider.get(), qloggerProvider.get(), analyticsProvider.get(), cardsProvider.get(), landaZaModelProvider.get(), ytProvider.get());
  }

  public static LandaZaComponentFactory create(LandaZaModule module,
      Provider2<ClaimTitled> claimProvider, Provider2<Logger2> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider, Provider2<CardTokenizationApi> cardsProvider,
      Provider2<LandaZaModel> landaZaModelProvider, Provider2<MarketConstProvider> ytProvider) {
    return new LandaZaComponentFactory(module, claimProvider, qloggerProvider, analyticsProvider, cardsProvider, landaZaModelProvider, ytProvider);
  }

  /**
   * Each parameter has a distinct type, so a misplaced argument fails to compile. The module
   * method is named provideLandaZaController but must return LandaZaDependencies.
   */
  public static LandaZaDependencies provideInstance(LandaZaModule module,
      ClaimTitled claim, Logger2 qlogger,
      KNWalletAnalytics analytics, CardTokenizationApi cards,
      LandaZaModel landaZaModel, MarketConstProvider marketConstProvider) {
    // A null result from the module becomes a NullPointerException here instead of a null
    // dependencies object.
    return Preconditions.checkNotNullFromProvides(module.provideLandaZaController(claim, qlogger, analytics, cards, landaZaModel, marketConstProvider));
  }
}
