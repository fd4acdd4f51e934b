/*
 * Dagger MembersInjector that fills the three @Inject fields of ProvidersRemoteProvider. It keeps
 * one javax.inject Provider per field. injectMembers calls get() on each at injection time and
 * assigns the account session, the catalog API and the ProviderCatalog, in that order, through the
 * static inject methods.
 */
package ru.mw.contentproviders;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.providers2.ProviderCatalog;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.providersCatalogue.api.ProvidersCatalogApi;

@DaggerGenerated
@QualifierMetadata
public final class ProvidersRemoteProviderMembersInjector implements MembersInjector<ProvidersRemoteProvider> {
  /**
   * Each Provider decides whether get() returns a shared or a new instance; this class only
   * forwards the result.
   */
  private final Provider<AuthSession> accountStorageProvider;

  private final Provider<ProvidersCatalogApi> catalogApiProvider;

  private final Provider<ProviderCatalog> featureProvider;

  public ProvidersRemoteProviderMembersInjector(
      Provider<AuthSession> accountStorageProvider,
      Provider<ProvidersCatalogApi> catalogApiProvider,
      Provider<ProviderCatalog> featureProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.catalogApiProvider = catalogApiProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public void injectMembers(ProvidersRemoteProvider instance) {
    // The three values are fetched fresh on every injectMembers call.
    injectAccountStorage(instance, accountStorageProvider.get());
    injectProvidersCatalogApi(instance, catalogApiProvider.get());
    injectNewCountriesCatalogsFeature(instance, featureProvider.get());
  }

  /**
   * Static factory matching the constructor's three providers.
   */
  public static MembersInjector<ProvidersRemoteProvider> create(
      Provider<AuthSession> accountStorageProvider,
      Provider<ProvidersCatalogApi> catalogApiProvider,
      Provider<ProviderCatalog> featureProvider) {
    return new ProvidersRemoteProviderMembersInjector(accountStorageProvider, catalogApiProvider, featureProvider);
  }

  /**
   * The target field is package-private, so this direct assignment works only from the same
   * package; the annotation records the field's full name.
   */
  @InjectedFieldSignature("ru.mw.contentproviders.ProvidersRemoteProvider.mAccountStorage")
  public static void injectAccountStorage(ProvidersRemoteProvider instance,
      AuthSession accountStorage) {
    instance.mAccountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.contentproviders.ProvidersRemoteProvider.newCountriesCatalogsFeature")
  public static void injectNewCountriesCatalogsFeature(ProvidersRemoteProvider instance,
      ProviderCatalog newCountriesCatalogsFeature) {
    instance.newCountriesCatalogsFeature = newCountriesCatalogsFeature;
  }

  @InjectedFieldSignature("ru.mw.contentproviders.ProvidersRemoteProvider.providersCatalogApi")
  public static void injectProvidersCatalogApi(ProvidersRemoteProvider instance,
      ProvidersCatalogApi providersCatalogApi) {
    instance.providersCatalogApi = providersCatalogApi;
  }
}
