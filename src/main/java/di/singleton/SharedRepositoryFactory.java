/*
 * Supplies the ComponentHolder bound in IdentAlertModule by calling the module's
 * provideIdentAlertRepository on each request and rejecting a null result.
 */
package di.singleton;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import zaldara.ComponentHolder;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class SharedRepositoryFactory implements Factory<ComponentHolder> {
  private final IdentAlertModule module;

  public SharedRepositoryFactory(IdentAlertModule module) {
    this.module = module;
  }

  /**
   * This class keeps no instance between calls: every get() goes back to the module, so any reuse
   * of one object has to come from the module or from outside this class.
   */
  @Override
  public ComponentHolder get() {
    return provideRepository(module);
  }

  public static SharedRepositoryFactory create(IdentAlertModule module) {
    return new SharedRepositoryFactory(module);
  }

  public static ComponentHolder provideRepository(IdentAlertModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // is never handed to an injection point.
    return Preconditions.checkNotNullFromProvides(module.provideIdentAlertRepository());
  }
}
