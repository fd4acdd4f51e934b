package ru.mw.authentication.presenters;

import com.valrilix.featuretoggle.FeatureManager;

import app.intent.IntentHolder;
import app.providers2.ProviderCatalog;

import ru.mw.authentication.AuthenticatedApplication;

/**
 * Sets the four fields that every FetchTokenPresenter shares. Written from its callers,
 * PinPresenterFactory.get and PinPresenterMembersInjector.injectMembers, in the style of the
 * generated injectors beside it.
 */
public final class PresenterMembersInjector {

  private PresenterMembersInjector() {
  }

  public static void setAuthenticatedApplication(FetchTokenPresenter<?> instance,
      AuthenticatedApplication application) {
    instance.application = application;
  }

  public static void setFeatureManager(FetchTokenPresenter<?> instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void setAfterPinIntentContainer(FetchTokenPresenter<?> instance,
      IntentHolder afterPinIntentContainer) {
    instance.afterPinIntentContainer = afterPinIntentContainer;
  }

  public static void setNewCountriesCatalogsFeature(FetchTokenPresenter<?> instance,
      ProviderCatalog newCountriesCatalogsFeature) {
    instance.newCountriesCatalogsFeature = newCountriesCatalogsFeature;
  }
}
