/*
 * Supplies the singleton-scoped EmergencyRepositoryImpl by feeding an EmergencyApi from its
 * provider into NetworkModule.provideEmergencyRepository. It depends on the EmergencyApi binding,
 * the type EmergencyServiceFactory produces from the same module class, so that API is resolved
 * first on every get().
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.emergency.EmergencyApi;
import ru.mw.authentication.emergency.EmergencyRepositoryImpl;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EmergencyPolicyFactory implements Factory<EmergencyRepositoryImpl> {
  private final NetworkModule module;

  private final Provider2<EmergencyApi> emergencyServiceProvider;

  public EmergencyPolicyFactory(NetworkModule module,
      Provider2<EmergencyApi> emergencyServiceProvider) {
    this.module = module;
    this.emergencyServiceProvider = emergencyServiceProvider;
  }

  @Override
  public EmergencyRepositoryImpl get() {
    // The provider is queried before the module method runs, so any failure there aborts before a
    // repository is built.
    return proxyProvideEmergencyPolicy(module, emergencyServiceProvider.get());
  }

  public static EmergencyPolicyFactory create(NetworkModule module,
      Provider2<EmergencyApi> emergencyServiceProvider) {
    return new EmergencyPolicyFactory(module, emergencyServiceProvider);
  }

  /**
   * A null from provideEmergencyRepository becomes NullPointerException.
   */
  public static EmergencyRepositoryImpl proxyProvideEmergencyPolicy(NetworkModule instance,
      EmergencyApi emergencyService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEmergencyRepository(emergencyService));
  }
}
