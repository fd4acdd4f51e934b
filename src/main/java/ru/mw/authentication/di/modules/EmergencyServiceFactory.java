/*
 * Supplies the singleton-scoped EmergencyApi from NetworkModule.provideEmergencyApi, with no
 * injected inputs. EmergencyPolicyFactory takes this type through its provider as the input to the
 * emergency repository.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.emergency.EmergencyApi;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EmergencyServiceFactory implements Factory<EmergencyApi> {
  private final NetworkModule module;

  public EmergencyServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public EmergencyApi get() {
    return proxyProvideEmergencyService(module);
  }

  public static EmergencyServiceFactory create(NetworkModule module) {
    return new EmergencyServiceFactory(module);
  }

  /**
   * Delegates directly to the module and turns a null return into NullPointerException, so
   * consumers can rely on a non-null API.
   */
  public static EmergencyApi proxyProvideEmergencyService(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideEmergencyApi());
  }
}
