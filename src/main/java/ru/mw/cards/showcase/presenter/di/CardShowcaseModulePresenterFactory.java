/*
 * Supplies the PackageRepository binding. It takes an OffersPresenterContract from its provider
 * and hands it to CardShowcaseModule.providePresenter, which wraps it together with the io
 * scheduler.
 */
package ru.mw.cards.showcase.presenter.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import premium.PackageRepository;

import ru.mw.cards.showcase.model.misc.OffersPresenterContract;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardShowcaseModulePresenterFactory implements Factory<PackageRepository> {
  private final CardShowcaseModule module;

  private final Provider<OffersPresenterContract> showcaseModel;

  public CardShowcaseModulePresenterFactory(CardShowcaseModule module,
      Provider<OffersPresenterContract> showcaseModel) {
    this.module = module;
    this.showcaseModel = showcaseModel;
  }

  /**
   * Resolves the OffersPresenterContract before calling the module, so a failure in that binding
   * surfaces here. This factory keeps no repository of its own.
   */
  @Override
  public PackageRepository get() {
    return proxyProvidePresenter(module, showcaseModel.get());
  }

  public static CardShowcaseModulePresenterFactory create(CardShowcaseModule module,
      Provider<OffersPresenterContract> showcaseModel) {
    return new CardShowcaseModulePresenterFactory(module, showcaseModel);
  }

  /**
   * Fails with a NullPointerException if providePresenter returns null.
   */
  public static PackageRepository proxyProvidePresenter(CardShowcaseModule instance,
      OffersPresenterContract showcaseModel) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(showcaseModel));
  }
}
