package di.singleton;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@e_2
@r_2
@s_2("javax.inject.Singleton")
public final class SharedServiceFactory implements h_2<IdentAlertApi> {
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

  /**
   * Calls the module on every invocation. This factory keeps no instance of its own.
   */
  public static IdentAlertApi provideService(IdentAlertModule module) {
    return p_2.f(module.provideIdentAlertApi());
  }
}
