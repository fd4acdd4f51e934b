/*
 * Factory that supplies InsuranceStorage by calling the module's provideInsuranceStorage on each
 * get, with no caching. A null result becomes a NullPointerException carrying the given message.
 */
package ru.mw.insurance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.insurance.InsuranceStorage;

public final class InsuranceModule_ProvideInsuranceStorageFactory implements Factory<InsuranceStorage> {

  private final InsuranceModule module;

  public InsuranceModule_ProvideInsuranceStorageFactory(InsuranceModule module) {
    // This assert runs only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public InsuranceStorage get() {
    return Preconditions.checkNotNull(
        module.provideInsuranceStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InsuranceStorage> create(InsuranceModule module) {
    return new InsuranceModule_ProvideInsuranceStorageFactory(module);
  }
}
