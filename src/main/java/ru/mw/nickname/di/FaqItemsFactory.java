/*
 * Supplies the list of FaqCategory items from NicknameModule.provideFaqItems, which takes no
 * inputs.
 */
package ru.mw.nickname.di;

import java.util.List;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.api.items.FaqCategory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class FaqItemsFactory implements Factory<List<FaqCategory>> {
  private final NicknameModule module;

  public FaqItemsFactory(NicknameModule module) {
    this.module = module;
  }

  public static FaqItemsFactory create(NicknameModule module) {
    return new FaqItemsFactory(module);
  }

  @Override
  public List<FaqCategory> get() {
    return provideFaqItems(module);
  }

  public static List<FaqCategory> provideFaqItems(NicknameModule module) {
    // Only a null list is rejected, with NullPointerException. An empty list passes through, and
    // the list is returned as the module gave it, with no copy made here.
    return Preconditions.checkNotNullFromProvides(module.provideFaqItems());
  }
}
