package ru.mw.nickname.di;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.view.FaqCardHolder;

/**
 * Profile-scoped binding for FaqCardHolder, taken from NicknameModule.provideFaqView(). Every
 * get() calls the module again and keeps no instance here.
 */
@e_2
@r_2
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class FaqViewFactory implements Factory<FaqCardHolder> {
  private final NicknameModule module;

  public FaqViewFactory(NicknameModule module) {
    this.module = module;
  }

  public static FaqViewFactory create(NicknameModule module) {
    return new FaqViewFactory(module);
  }

  @Override
  public FaqCardHolder get() {
    return provideFaqView(module);
  }

  public static FaqCardHolder provideFaqView(NicknameModule module) {
    return p_2.f(module.provideFaqView());
  }
}
