/*
 * Supplies the OffersPresenterContract binding. It pulls a WelraRixServiceImpl, a ShowcaseRouter
 * and a PremiumDataStoreSelector from their providers and passes them to
 * CardShowcaseModule.provideShowcaseModel. The instance method get() and the static proxy share
 * this one path, so a caller that already holds the three values can skip the providers.
 */
package ru.mw.cards.showcase.presenter.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import router.ShowcaseRouter;

import ru.mw.cards.ordering.api.WelraRixServiceImpl;
import ru.mw.cards.showcase.model.misc.OffersPresenterContract;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardShowcaseModuleModelFactory implements Factory<OffersPresenterContract> {
  private final CardShowcaseModule module;

  private final Provider<WelraRixServiceImpl> orderingApi;

  private final Provider<ShowcaseRouter> router;

  private final Provider<PremiumDataStoreSelector> premiumDataStore;

  public CardShowcaseModuleModelFactory(CardShowcaseModule module,
      Provider<WelraRixServiceImpl> orderingApi, Provider<ShowcaseRouter> router,
      Provider<PremiumDataStoreSelector> premiumDataStore) {
    this.module = module;
    this.orderingApi = orderingApi;
    this.router = router;
    this.premiumDataStore = premiumDataStore;
  }

  /**
   * Queries all three providers on every call and keeps no instance, so each call runs
   * provideShowcaseModel again and builds a new OffersPresenter.
   */
  @Override
  public OffersPresenterContract get() {
    return proxyProvideShowcaseModel(module, orderingApi.get(), router.get(), premiumDataStore.get());
  }

  public static CardShowcaseModuleModelFactory create(CardShowcaseModule module,
      Provider<WelraRixServiceImpl> orderingApi, Provider<ShowcaseRouter> router,
      Provider<PremiumDataStoreSelector> premiumDataStore) {
    return new CardShowcaseModuleModelFactory(module, orderingApi, router, premiumDataStore);
  }

  public static OffersPresenterContract proxyProvideShowcaseModel(CardShowcaseModule instance,
      WelraRixServiceImpl orderingApi, ShowcaseRouter router,
      PremiumDataStoreSelector premiumDataStore) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideShowcaseModel(orderingApi, router, premiumDataStore));
  }
}
