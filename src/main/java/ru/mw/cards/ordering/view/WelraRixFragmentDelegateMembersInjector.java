/*
 * Sets the two injected fields of WelraRixFragmentDelegate, the presenter and the card-order
 * analytics, on an instance that already exists. Each injectMembers call asks both providers again
 * and then writes the values through the static injectModel and injectAnalytics helpers. Those
 * helpers assign the package-private fields directly, which is why this class sits in the
 * delegate's package. The delegate calls these helpers from onAttachFragment through its scope
 * binding.
 */
package ru.mw.cards.ordering.view;

import app.caldevik.CardOrderActions;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.mw.cards.ordering.model.WelraRixPresenter;

@QualifierMetadata
@DaggerGenerated
public final class WelraRixFragmentDelegateMembersInjector implements MembersInjector<WelraRixFragmentDelegate> {
  private final Provider<WelraRixPresenter> modelProvider;

  private final Provider<CardOrderActions> analyticsProvider;

  public WelraRixFragmentDelegateMembersInjector(
      Provider<WelraRixPresenter> modelProvider,
      Provider<CardOrderActions> analyticsProvider) {
    this.modelProvider = modelProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The presenter is set before the analytics. Neither write depends on the other.
   */
  @Override
  public void injectMembers(WelraRixFragmentDelegate instance) {
    injectModel(instance, modelProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static MembersInjector<WelraRixFragmentDelegate> create(
      Provider<WelraRixPresenter> modelProvider,
      Provider<CardOrderActions> analyticsProvider) {
    return new WelraRixFragmentDelegateMembersInjector(modelProvider, analyticsProvider);
  }

  /**
   * Writes the package-private analytics field directly. The field is not final, so each call
   * replaces any earlier value.
   */
  @InjectedFieldSignature("ru.mw.cards.ordering.view.WelraRixFragmentDelegate.checkYourPhoneSheetAnalytics")
  public static void injectAnalytics(WelraRixFragmentDelegate instance,
      CardOrderActions analytics) {
    instance.analytics = analytics;
  }

  /**
   * Writes the package-private model field directly. The delegate needs it before onAttachFragment
   * calls setAlias.
   */
  @InjectedFieldSignature("ru.mw.cards.ordering.view.WelraRixFragmentDelegate.mModel")
  public static void injectModel(WelraRixFragmentDelegate instance,
      WelraRixPresenter model) {
    instance.model = model;
  }
}
