/*
 * Supplies FAQAnalytic through FaqModule.provideFaqAnalytics, passing it the
 * IdentificationRepository from dataProvider. Each get() reads the provider once and builds a new
 * analytic object.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.cards.faq.di.FAQAnalytic;
import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.nickname.di.NicknameScope")
public final class FaqAnalyticsFactory implements Factory<FAQAnalytic> {
  private final FaqModule module;

  private final Provider2<IdentificationRepository> dataProvider;

  public FaqAnalyticsFactory(FaqModule module,
      Provider2<IdentificationRepository> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public static FaqAnalyticsFactory create(FaqModule module,
      Provider2<IdentificationRepository> dataProvider) {
    return new FaqAnalyticsFactory(module, dataProvider);
  }

  @Override
  public FAQAnalytic get() {
    return provideFaqAnalytics(module, dataProvider.get());
  }

  public static FAQAnalytic provideFaqAnalytics(FaqModule module,
      IdentificationRepository data) {
    // The module method returns a new anonymous object that captures the repository and queries it
    // on every tracking call, so this null check never fails here.
    return Preconditions.checkNotNullFromProvides(module.provideFaqAnalytics(data));
  }
}
