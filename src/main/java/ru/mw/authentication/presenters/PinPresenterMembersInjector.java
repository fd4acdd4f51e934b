/*
 * Fills the dependencies of a PinStepPresenter that has already been constructed. injectMembers
 * reads each of its eight providers once and applies the values in the same order as
 * PinPresenterFactory.get(): the logger, then the shared presenter setters, then the three PIN
 * fields. The static inject methods write the presenter's fields directly and are shared with
 * PinPresenterFactory, so both set those fields the same way.
 */
package ru.mw.authentication.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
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
 * Lists javax.inject.Named because the widget key storage is requested under a name.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
public final class PinPresenterMembersInjector implements MembersInjector<PinStepPresenter> {
  /**
   * Providers are read on every injectMembers call, so injecting the same presenter twice replaces
   * each dependency with whatever the providers return at that time.
   */
  private final Provider<Logger2> appRouterProvider;

  private final Provider<AuthenticatedApplication> authenticatedAppProvider;

  private final Provider<FeatureManager> featureToggleProvider;

  private final Provider<IntentHolder> authConfigProvider;

  private final Provider<ProviderCatalog> appPreferencesProvider;

  private final Provider<AuthCredentials> authCredentialsProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<WidgetCryptoKeysStorage> widgetKeysStorageProvider;

  public PinPresenterMembersInjector(Provider<Logger2> appRouterProvider,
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
  public void injectMembers(PinStepPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, appRouterProvider.get());
    PresenterMembersInjector.setAuthenticatedApplication(instance, authenticatedAppProvider.get());
    PresenterMembersInjector.setFeatureManager(instance, featureToggleProvider.get());
    PresenterMembersInjector.setAfterPinIntentContainer(instance, authConfigProvider.get());
    PresenterMembersInjector.setNewCountriesCatalogsFeature(instance, appPreferencesProvider.get());
    injectMAuthCredentials(instance, authCredentialsProvider.get());
    injectMAuthApi(instance, authApiProvider.get());
    injectWidgetKeysStorage(instance, widgetKeysStorageProvider.get());
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector. It performs no
   * injection itself.
   */
  public static MembersInjector<PinStepPresenter> create(Provider<Logger2> appRouterProvider,
      Provider<AuthenticatedApplication> authenticatedAppProvider,
      Provider<FeatureManager> featureToggleProvider,
      Provider<IntentHolder> authConfigProvider,
      Provider<ProviderCatalog> appPreferencesProvider,
      Provider<AuthCredentials> authCredentialsProvider, Provider<AuthApi> authApiProvider,
      Provider<WidgetCryptoKeysStorage> widgetKeysStorageProvider) {
    return new PinPresenterMembersInjector(appRouterProvider, authenticatedAppProvider, featureToggleProvider, authConfigProvider, appPreferencesProvider, authCredentialsProvider, authApiProvider, widgetKeysStorageProvider);
  }

  /**
   * Writes the field directly, so authApi must stay visible within this package. Making it private
   * would break both this class and PinPresenterFactory.
   */
  @InjectedFieldSignature("ru.mw.authentication.presenters.PinPresenter.mAuthApi")
  public static void injectMAuthApi(PinStepPresenter instance, AuthApi mAuthApi) {
    instance.authApi = mAuthApi;
  }

  @InjectedFieldSignature("ru.mw.authentication.presenters.PinPresenter.mAuthCredentials")
  public static void injectMAuthCredentials(PinStepPresenter instance,
      AuthCredentials mAuthCredentials) {
    // Direct field write like injectMAuthApi. The credentials field carries the same visibility
    // requirement.
    instance.credentials = mAuthCredentials;
  }

  @Named("WidgetCryptoKeysStorage")
  @InjectedFieldSignature("ru.mw.authentication.presenters.PinPresenter.widgetKeysStorage")
  public static void injectWidgetKeysStorage(PinStepPresenter instance,
      WidgetCryptoKeysStorage widgetKeysStorage) {
    instance.widgetKeysStorage = widgetKeysStorage;
  }
}
