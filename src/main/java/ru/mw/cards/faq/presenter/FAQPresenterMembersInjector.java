/*
 * Dagger members injector that fills the injectable fields of an existing FAQPresenter: the logger
 * in the base class, then mList, mStack and mFAQAnalytic. Its static inject methods write the
 * package-visible fields directly, and FAQPresenterFactory calls them too, so both paths set the
 * same fields in the same order.
 */
package ru.mw.cards.faq.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.auth2.Logger2;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;
import ru.mw.cards.faq.di.FAQAnalytic;
import ru.mw.cards.faq.view.FaqCardHolder;

import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class FAQPresenterMembersInjector implements MembersInjector<FAQPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<List<FaqCategory>> itemsProvider;

  private final Provider<FaqCardHolder> viewProvider;

  private final Provider<FAQAnalytic> analyticProvider;

  public FAQPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
      Provider<List<FaqCategory>> itemsProvider,
      Provider<FaqCardHolder> viewProvider,
      Provider<FAQAnalytic> analyticProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.itemsProvider = itemsProvider;
    this.viewProvider = viewProvider;
    this.analyticProvider = analyticProvider;
  }

  @Override
  public void injectMembers(FAQPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    injectItems(instance, itemsProvider.get());
    injectView(instance, viewProvider.get());
    injectAnalytic(instance, analyticProvider.get());
  }

  public static MembersInjector<FAQPresenter> create(
      Provider<Logger2> lifecycleProvider,
      Provider<List<FaqCategory>> itemsProvider,
      Provider<FaqCardHolder> viewProvider,
      Provider<FAQAnalytic> analyticProvider) {
    return new FAQPresenterMembersInjector(lifecycleProvider, itemsProvider, viewProvider, analyticProvider);
  }

  /**
   * The annotation names the target field; the method name need not match it, as injectView
   * writing mStack shows.
   */
  @InjectedFieldSignature("ru.mw.cards.faq.presenter.FAQPresenter.mFAQAnalytic")
  public static void injectAnalytic(FAQPresenter instance, FAQAnalytic mFAQAnalytic) {
    instance.mFAQAnalytic = mFAQAnalytic;
  }

  @InjectedFieldSignature("ru.mw.cards.faq.presenter.FAQPresenter.mList")
  public static void injectItems(FAQPresenter instance, List<FaqCategory> mList) {
    instance.mList = mList;
  }

  @InjectedFieldSignature("ru.mw.cards.faq.presenter.FAQPresenter.mStack")
  public static void injectView(FAQPresenter instance, FaqCardHolder mStack) {
    instance.mStack = mStack;
  }
}
