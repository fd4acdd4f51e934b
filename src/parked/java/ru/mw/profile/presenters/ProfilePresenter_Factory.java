/*
 * Creates ProfilePresenter instances for the dagger library. It holds one javax.inject Provider
 * for each constructor dependency plus a members injector. Each get call pulls a fresh value from
 * every provider, constructs a new presenter from them, and then runs member injection on it
 * before returning.
 */
package ru.mw.profile.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AccountStorage;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.premium.PremiumPackageModel;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  /**
   * Applied after construction, so the presenter's injected fields are filled only once its
   * constructor has finished.
   */
  private final MembersInjector<ProfilePresenter> membersInjector;
  private final Provider<AuthenticatedApplication> authenticatedApplicationProvider;
  private final Provider<AccountStorage> accountStorageProvider;
  private final Provider<InsuranceStorage> insuranceStorageProvider;
  private final Provider<PremiumPackageModel> premiumPackageModelProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<AuthenticatedApplication> authenticatedApplicationProvider,
      Provider<AccountStorage> accountStorageProvider,
      Provider<InsuranceStorage> insuranceStorageProvider,
      Provider<PremiumPackageModel> premiumPackageModelProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored as is and fails later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert authenticatedApplicationProvider != null;
    this.authenticatedApplicationProvider = authenticatedApplicationProvider;
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
    assert insuranceStorageProvider != null;
    this.insuranceStorageProvider = insuranceStorageProvider;
    assert premiumPackageModelProvider != null;
    this.premiumPackageModelProvider = premiumPackageModelProvider;
  }

  @Override
  public ProfilePresenter get() {  
    // A new presenter is built on every call. The providers are queried in constructor-argument
    // order, so any scoping of the instances comes from the providers, not from this class.
    return MembersInjectors.injectMembers(membersInjector, new ProfilePresenter(
        authenticatedApplicationProvider.get(), 
        accountStorageProvider.get(), 
        insuranceStorageProvider.get(), 
        premiumPackageModelProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor with the same five arguments.
   */
  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<AuthenticatedApplication> authenticatedApplicationProvider,
      Provider<AccountStorage> accountStorageProvider,
      Provider<InsuranceStorage> insuranceStorageProvider,
      Provider<PremiumPackageModel> premiumPackageModelProvider) {  
    return new ProfilePresenter_Factory(membersInjector, authenticatedApplicationProvider, accountStorageProvider, insuranceStorageProvider, premiumPackageModelProvider);
  }
}
