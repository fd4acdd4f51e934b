/*
 * Builds InsuranceStorage in two steps. It first constructs the object with the application and
 * API taken from their providers, then runs field injection through the supplied members injector.
 * Because of this order, fields set by the members injector are not yet filled while the
 * constructor runs, so constructor code must not rely on them.
 */
package ru.mw.insurance;

import dagger.MembersInjector;
import dagger.internal.Factory;


import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.api.InsuranceApi;

public final class InsuranceStorage_Factory implements Factory<InsuranceStorage> {
  private final MembersInjector<InsuranceStorage> membersInjector;
  private final Provider<AuthenticatedApplication> applicationProvider;
  private final Provider<InsuranceApi> apiProvider;

  public InsuranceStorage_Factory(MembersInjector<InsuranceStorage> membersInjector, Provider<AuthenticatedApplication> applicationProvider, Provider<InsuranceApi> apiProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public InsuranceStorage get() {  
    // Each get() call constructs a new InsuranceStorage, and this factory caches nothing between
    // calls.
    InsuranceStorage storage = new InsuranceStorage(applicationProvider.get(), apiProvider.get());
    // Field injection has to follow construction, because it needs an existing instance to write
    // into.
    membersInjector.injectMembers(storage);
    return storage;

  }

  public static Factory<InsuranceStorage> create(MembersInjector<InsuranceStorage> membersInjector, Provider<AuthenticatedApplication> applicationProvider, Provider<InsuranceApi> apiProvider) {  
    return new InsuranceStorage_Factory(membersInjector, applicationProvider, apiProvider);
  }
}
