/*
 * Dagger members injector that fills the five @Inject fields of IdentificationDelegate from
 * providers. The providers are held from construction and each is asked once per injectMembers
 * call, so every injection receives whatever its provider returns at that moment. The static
 * inject methods each assign a single field directly, which works because the fields are public or
 * package-private and the injector shares the delegate's package. create is a static factory
 * equivalent to the constructor.
 */
package ru.mw.sinaprender.model.identification;

import javax.inject.Provider;

import billapi.BillsRepository;
import dagger.MembersInjector;
import identification.api.IdentificationApi2;
import app.identification5.IdentificationStrategy;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.model.IdentificationRepository;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class IdentificationDelegate_MembersInjector implements MembersInjector<IdentificationDelegate> {
  private final Provider<AuthSession> accountStorageProvider;

  private final Provider<IdentificationApi2> applicationListApiProvider;

  private final Provider<BillsRepository> balanceStorageProvider;

  private final Provider<IdentificationRepository> identificationStorageProvider;

  private final Provider<IdentificationStrategy> kzReplicatedFeatureProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public IdentificationDelegate_MembersInjector(
      Provider<AuthSession> accountStorageProvider, Provider<IdentificationApi2> applicationListApiProvider, Provider<BillsRepository> balanceStorageProvider, Provider<IdentificationRepository> identificationStorageProvider, Provider<IdentificationStrategy> kzReplicatedFeatureProvider) {  
    this.accountStorageProvider = accountStorageProvider;  
    this.applicationListApiProvider = applicationListApiProvider;  
    this.balanceStorageProvider = balanceStorageProvider;  
    this.identificationStorageProvider = identificationStorageProvider;  
    this.kzReplicatedFeatureProvider = kzReplicatedFeatureProvider;  
  }

  @Override
  public void injectMembers(IdentificationDelegate instance) {  
    // Fields are set in a fixed order: account storage, application list API, balance storage,
    // identification storage, then the strategy; each provider's get runs exactly once per call.
    injectAccountStorage(instance, accountStorageProvider.get());  
    injectApplicationListApi(instance, applicationListApiProvider.get());  
    injectBalanceStorage(instance, balanceStorageProvider.get());  
    injectIdentificationStorage(instance, identificationStorageProvider.get());  
    injectKzReplicatedFeature(instance, kzReplicatedFeatureProvider.get());  
  }

  /**
   * Forwards to the constructor with the same parameter order and adds nothing else.
   */
  public static MembersInjector<IdentificationDelegate> create(
      Provider<AuthSession> accountStorageProvider, Provider<IdentificationApi2> applicationListApiProvider, Provider<BillsRepository> balanceStorageProvider, Provider<IdentificationRepository> identificationStorageProvider, Provider<IdentificationStrategy> kzReplicatedFeatureProvider) {
    return new IdentificationDelegate_MembersInjector(accountStorageProvider, applicationListApiProvider, balanceStorageProvider, identificationStorageProvider, kzReplicatedFeatureProvider);
  }

  @InjectedFieldSignature("ru.mw.sinaprender.model.identification.IdentificationDelegate.identificationKzReplicatedFeature")
  public static void injectKzReplicatedFeature(IdentificationDelegate instance,
      IdentificationStrategy kzReplicatedFeature) {
    // kzReplicatedFeature has no public modifier, so this direct assignment relies on the injector
    // being in the delegate's package.
    instance.kzReplicatedFeature = kzReplicatedFeature;
  }

  @InjectedFieldSignature("ru.mw.sinaprender.model.identification.IdentificationDelegate.mAccountStorage")
  public static void injectAccountStorage(IdentificationDelegate instance,
      AuthSession accountStorage) {
    // A plain field write with no null check; whatever the provider returned is stored as is, and
    // the other single-field methods follow the same pattern.
    instance.accountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.sinaprender.model.identification.IdentificationDelegate.mBalanceStorage")
  public static void injectBalanceStorage(IdentificationDelegate instance,
      BillsRepository balanceStorage) {
    // Overwrites any balance storage already set on the instance, so calling it twice keeps the
    // last value.
    instance.balanceStorage = balanceStorage;
  }

  @InjectedFieldSignature("ru.mw.sinaprender.model.identification.IdentificationDelegate.mIdentificationApplicationListApi")
  public static void injectApplicationListApi(IdentificationDelegate instance,
      IdentificationApi2 applicationListApi) {
    instance.applicationListApi = applicationListApi;
  }

  @InjectedFieldSignature("ru.mw.sinaprender.model.identification.IdentificationDelegate.mIdentificationStorage")
  public static void injectIdentificationStorage(IdentificationDelegate instance,
      IdentificationRepository identificationStorage) {
    // Sets identificationStorage, which the shown delegate code stores but does not read.
    instance.identificationStorage = identificationStorage;
  }
}
