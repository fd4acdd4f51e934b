/*
 * Dagger factory that builds an FAQPresenter in two steps. First the constructor receives the
 * model, then the logger, category list, card holder and analytics are written into fields.
 * Because the constructor already subscribes to the model's results, that subscription exists
 * before the fields are set. The field writes use the same static methods as
 * FAQPresenterMembersInjector.
 */
package ru.mw.cards.faq.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth2.Logger2;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;
import ru.mw.cards.faq.di.FAQAnalytic;
import ru.mw.cards.faq.model.FAQModel;
import ru.mw.cards.faq.view.FaqCardHolder;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FAQPresenterFactory implements Factory<FAQPresenter> {
  private final Provider<FAQModel> modelProvider;

  /**
   * Supplies the base presenter's logger field, which is set through the base class's own members
   * injector.
   */
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<List<FaqCategory>> itemsProvider;

  /**
   * Supplies the FaqCardHolder that the presenter keeps as mStack for its card counter.
   */
  private final Provider<FaqCardHolder> viewProvider;

  private final Provider<FAQAnalytic> analyticProvider;

  public FAQPresenterFactory(Provider<FAQModel> modelProvider,
      Provider<Logger2> lifecycleProvider,
      Provider<List<FaqCategory>> itemsProvider,
      Provider<FaqCardHolder> viewProvider,
      Provider<FAQAnalytic> analyticProvider) {
    this.modelProvider = modelProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.itemsProvider = itemsProvider;
    this.viewProvider = viewProvider;
    this.analyticProvider = analyticProvider;
  }

  @Override
  public FAQPresenter get() {
    // Every provider is called once per get, so each new presenter gets whatever instance its
    // provider returns at that moment.
    FAQPresenter instance = newInstance(modelProvider.get());
    // Base-class fields are injected before the subclass fields, in the same order as the members
    // injector.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    FAQPresenterMembersInjector.injectItems(instance, itemsProvider.get());
    FAQPresenterMembersInjector.injectView(instance, viewProvider.get());
    FAQPresenterMembersInjector.injectAnalytic(instance, analyticProvider.get());
    return instance;
  }

  public static FAQPresenterFactory create(Provider<FAQModel> modelProvider,
      Provider<Logger2> lifecycleProvider,
      Provider<List<FaqCategory>> itemsProvider,
      Provider<FaqCardHolder> viewProvider,
      Provider<FAQAnalytic> analyticProvider) {
    return new FAQPresenterFactory(modelProvider, lifecycleProvider, itemsProvider, viewProvider, analyticProvider);
  }

  public static FAQPresenter newInstance(FAQModel model) {
    // Builds the presenter with the model only; the caller must inject the fields before the
    // presenter is used.
    return new FAQPresenter(model);
  }
}
