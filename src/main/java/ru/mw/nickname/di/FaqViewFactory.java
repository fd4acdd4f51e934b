/*
 * Supplies FaqCardHolder from NicknameModule.provideFaqView, which takes no inputs, so get() only
 * delegates to the static method.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.view.FaqCardHolder;

@QualifierMetadata
@DaggerGenerated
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
    // The ProfileScope recorded above is not applied here: each get() calls the module again, and
    // a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideFaqView());
  }
}
