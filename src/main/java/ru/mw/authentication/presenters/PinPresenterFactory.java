/*
 * A Dagger factory that builds a PinStepPresenter with its no-argument constructor and then sets
 * its dependencies through injector methods. Each get() creates a new presenter, draws one value
 * from every provider and applies them in a fixed order: the Logger2 logger first, then the four
 * shared presenter setters, then the three PIN fields. This sequence matches
 * PinPresenterMembersInjector.injectMembers, and the factory calls that class's static methods for
 * the last three fields.
 */
package ru.mw.authentication.presenters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.providers2.ProviderCatalog;
import app.intent.IntentHolder;
import jalremex.BasePresenterMembersInjector;
import app.auth2.Logger2;
import app.widget.auth.WidgetCryptoKeysStorage;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

/**
 * The scope is only recorded as metadata. The factory keeps no instance, and get() constructs a
 * new presenter on every call.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class PinPresenterFactory implements Factory<PinStepPresenter> {
  /**
   * Each provider is read once per get() and matched to an injector call by position. For example,
   * appRouterProvider feeds the Logger2 logger, and appPreferencesProvider feeds
   * setNewCountriesCatalogsFeature.
   */
  private final Provider<Logger2> appRouterProvider;

  private final Provider<AuthenticatedApplication> authenticatedAppProvider;

  private final Provider<FeatureManager> featureToggleProvider;

  private final Provider<IntentHolder> authConfigProvider;

  private final Provider<ProviderCatalog> appPreferencesProvider;

  private final Provider<AuthCredentials> authCredentialsProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<WidgetCryptoKeysStorage> widgetKeysStorageProvider;

  public PinPresenterFactory(Provider<Logger2> appRouterProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<FeatureManager> featureToggleProvider,
      Provider<IntentHolder> authConfigProvider,
      Provider<ProviderCatalog> appPreferencesProvider,
      Provider<AuthCredentials> authCredentialsProvider,
      Provider<AuthApi> authApiProvider,
      Provider<WidgetCryptoKeysStorage> widgetKeysStorageProvider) {
    this.appRouterProvider = appRouterProvider;
    this.authenticatedAppProvider = authenticatedAppProvider;
    this.featureToggleProvider = featureToggleProvider;
    this.authConfigProvider = authConfigProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.authCredentialsProvider = authCredentialsProvider;
    this.authApiProvider = authApiProvider;
    this.widgetKeysStorageProvider = widgetKeysStorageProvider;
  }

  @Override
  public PinStepPresenter get() {
    // The presenter has none of its dependencies until the calls below have run, so nothing may
    // use it before get() returns.
    PinStepPresenter instance = newInstance();
    // Keep this order and PinPresenterMembersInjector.injectMembers in step when adding or
    // removing a dependency.
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    PresenterMembersInjector.setAuthenticatedApplication(instance, authenticatedAppProvider.get());
    PresenterMembersInjector.setFeatureManager(instance, featureToggleProvider.get());
    PresenterMembersInjector.setAfterPinIntentContainer(instance, authConfigProvider.get());
    PresenterMembersInjector.setNewCountriesCatalogsFeature(instance, appPreferencesProvider.get());
    PinPresenterMembersInjector.injectMAuthCredentials(instance, authCredentialsProvider.get());
    PinPresenterMembersInjector.injectMAuthApi(instance, authApiProvider.get());
    PinPresenterMembersInjector.injectWidgetKeysStorage(instance, widgetKeysStorageProvider.get());
    return instance;
  }

  /**
   * Only wraps the constructor. No provider is read until get() is called.
   */
  public static PinPresenterFactory create(Provider<Logger2> appRouterProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<FeatureManager> featureToggleProvider,
      Provider<IntentHolder> authConfigProvider,
      Provider<ProviderCatalog> appPreferencesProvider,
      Provider<AuthCredentials> authCredentialsProvider, Provider<AuthApi> authApiProvider,
      Provider<WidgetCryptoKeysStorage> widgetKeysStorageProvider) {
    return new PinPresenterFactory(appRouterProvider, authenticatedAppProvider, featureToggleProvider, authConfigProvider, appPreferencesProvider, authCredentialsProvider, authApiProvider, widgetKeysStorageProvider);
  }

  /**
   * Returns a bare presenter. A caller other than get() must run PinPresenterMembersInjector on it
   * before using it.
   */
  public static PinStepPresenter newInstance() {
    return new PinStepPresenter();
  }
}
