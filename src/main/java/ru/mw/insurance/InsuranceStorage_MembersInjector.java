/*
 * Sets the application and AuthSession fields on an InsuranceStorage after it has been built,
 * taking each value from its own provider at injection time. A factory can construct the instance
 * first and then pass it here.
 */
package ru.mw.insurance;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

public final class InsuranceStorage_MembersInjector implements MembersInjector<InsuranceStorage> {
  private final Provider<AuthenticatedApplication> contextProvider;
  private final Provider<AuthSession> accountStorageProvider;

  public InsuranceStorage_MembersInjector(Provider<AuthenticatedApplication> contextProvider, Provider<AuthSession> accountStorageProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
  }

  @Override
  public void injectMembers(InsuranceStorage instance) {  
    // A null instance is rejected with an explicit NullPointerException before either provider is
    // queried, so a bad call never triggers provider lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.mContext = contextProvider.get();
    // The field named mAccountStorage receives the AuthSession value.
    instance.mAccountStorage = accountStorageProvider.get();
  }

  public static MembersInjector<InsuranceStorage> create(Provider<AuthenticatedApplication> contextProvider, Provider<AuthSession> accountStorageProvider) {  
      return new InsuranceStorage_MembersInjector(contextProvider, accountStorageProvider);
  }
}
