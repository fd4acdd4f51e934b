/*
 * Supplies the PremiumDataStoreSelector binding by calling
 * CardShowcaseModule.providePremiumDataStore, and needs no providers because that method takes no
 * arguments.
 */
package ru.mw.cards.showcase.presenter.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardShowcaseModulePremiumDataStoreFactory implements Factory<PremiumDataStoreSelector> {
  private final CardShowcaseModule module;

  public CardShowcaseModulePremiumDataStoreFactory(CardShowcaseModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance, so each call returns a fresh selector from the module's new expression.
   */
  @Override
  public PremiumDataStoreSelector get() {
    return proxyProvidePremiumDataStore(module);
  }

  public static CardShowcaseModulePremiumDataStoreFactory create(CardShowcaseModule module) {
    return new CardShowcaseModulePremiumDataStoreFactory(module);
  }

  /**
   * Rejects a null from the module method with a NullPointerException before the value reaches any
   * dependent.
   */
  public static PremiumDataStoreSelector proxyProvidePremiumDataStore(CardShowcaseModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.providePremiumDataStore());
  }
}
