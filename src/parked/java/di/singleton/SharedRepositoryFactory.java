package di.singleton;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import zaldara.ComponentHolder;

@e_2
@r_2
@s_2("javax.inject.Singleton")
public final class SharedRepositoryFactory implements h_2<ComponentHolder> {
  private final IdentAlertModule module;

  public SharedRepositoryFactory(IdentAlertModule module) {
    this.module = module;
  }

  @Override
  public ComponentHolder get() {
    return provideRepository(module);
  }

  public static SharedRepositoryFactory create(IdentAlertModule module) {
    return new SharedRepositoryFactory(module);
  }

  /**
   * Calls the module on every invocation. Like the service factory, it keeps no instance of its
   * own.
   */
  public static ComponentHolder provideRepository(IdentAlertModule module) {
    return p_2.f(module.provideIdentAlertRepository());
  }
}
