/*
 * Supplies the IdentAlertApi bound in IdentAlertModule by calling the module's
 * provideIdentAlertApi on each request and refusing a null result.
 */
package di.singleton;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SharedServiceFactory implements Factory<IdentAlertApi> {
  private final IdentAlertModule module;

  public SharedServiceFactory(IdentAlertModule module) {
    this.module = module;
  }

  @Override
  public IdentAlertApi get() {
    return provideService(module);
  }

  public static SharedServiceFactory create(IdentAlertModule module) {
    return new SharedServiceFactory(module);
  }

  public static IdentAlertApi provideService(IdentAlertModule module) {
    // Static entry point usable without a factory instance; get() routes through it, and a null
    // from provideIdentAlertApi fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideIdentAlertApi());
  }
}
