/*
 * Fills the storage field of an InsuranceInfoActivity that already exists, taking the value from a
 * provider. The activity gets its InsuranceStorage by field injection rather than through its
 * constructor.
 */
package ru.mw.insurance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsuranceInfoActivity_MembersInjector implements MembersInjector<InsuranceInfoActivity> {
  private final Provider<InsuranceStorage> storageProvider;

  public InsuranceInfoActivity_MembersInjector(Provider<InsuranceStorage> storageProvider) {  
    // The assert runs only when assertions are enabled, so a null provider otherwise fails later,
    // when injectMembers calls it.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<InsuranceInfoActivity> create(Provider<InsuranceStorage> storageProvider) {  
      return new InsuranceInfoActivity_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(InsuranceInfoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mInsuranceStorage = storageProvider.get();
  }

}
