/*
 * Supplies the singleton-scoped io.reactivex Scheduler from AuthAppModule.provideIoScheduler. Its
 * QualifierMetadata names a qualifier annotation, so an injection point must carry that qualifier
 * to receive this scheduler.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("ru.mw.authentication.di.components.scheduler.SchedulerIoQiwi")
@DaggerGenerated
public final class SchedulerFactory implements Factory<Scheduler> {
  private final AuthAppModule module;

  public SchedulerFactory(AuthAppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return proxyProvideScheduler(module);
  }

  public static SchedulerFactory create(AuthAppModule module) {
    return new SchedulerFactory(module);
  }

  /**
   * Takes no injected inputs; a null scheduler from the module raises NullPointerException.
   */
  public static Scheduler proxyProvideScheduler(AuthAppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideIoScheduler());
  }
}
