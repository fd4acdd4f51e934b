package ru.mw.nickname.di;

import java.util.List;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.api.items.FaqCategory;

/**
 * Supplies the FAQ category list from NicknameModule.provideFaqItems(). It is marked ProfileScope,
 * yet each get() asks the module again rather than reusing a list.
 */
@e_2
@r_2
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
    return p_2.f(module.provideFaqItems());
  }
}
