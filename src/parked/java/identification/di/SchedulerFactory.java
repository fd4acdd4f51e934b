package identification.di;

import androidx.annotation.Nullable;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import rx.Scheduler;

@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class SchedulerFactory implements h_2<Scheduler> {
  private final IdentificationModule module;

  public SchedulerFactory(IdentificationModule module) {
    this.module = module;
  }

  @Nullable
  @Override
  public Scheduler get() {
    return provideScheduler(module);
  }

  public static SchedulerFactory create(IdentificationModule module) {
    return new SchedulerFactory(module);
  }

  /**
   * Unlike the other factories' results, this one is not passed through p_2.f, so the module's
   * null reaches callers as is.
   */
  @Nullable
  public static Scheduler provideScheduler(IdentificationModule module) {
    return module.provideScheduler();
  }
}
