package identification.di;

import androidx.annotation.Nullable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rx.Scheduler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class SchedulerFactory implements Factory<Scheduler> {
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
   * Unlike the other factories' results, this one is not passed through Preconditions.checkNotNullFromProvides, so the module's
   * null reaches callers as is.
   */
  @Nullable
  public static Scheduler provideScheduler(IdentificationModule module) {
    return module.provideScheduler();
  }
}
