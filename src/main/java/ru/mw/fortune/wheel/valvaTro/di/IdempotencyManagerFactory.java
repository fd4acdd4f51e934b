/*
 * Supplies an IdempotencyKeyHolder by calling provideIdempotencyKeyHolder on the ValvaTroModule
 * given at creation. get() and the static provideIdempotencyManager do the same work, and a null
 * result from the module raises a NullPointerException. Nothing is cached here, so each get() asks
 * the module again.
 */
package ru.mw.fortune.wheel.valvaTro.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.base.idempotency.IdempotencyKeyHolder;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class IdempotencyManagerFactory implements Factory<IdempotencyKeyHolder> {
  private final ValvaTroModule module;

  public IdempotencyManagerFactory(ValvaTroModule module) {
    this.module = module;
  }

  @Override
  public IdempotencyKeyHolder get() {
    return provideIdempotencyManager(module);
  }

  public static IdempotencyManagerFactory create(ValvaTroModule module) {
    return new IdempotencyManagerFactory(module);
  }

  public static IdempotencyKeyHolder provideIdempotencyManager(ValvaTroModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIdempotencyKeyHolder());
  }
}
