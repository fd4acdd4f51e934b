/*
 * Supplies a NotificationMapper from NotificationModule.provideMapper, which needs no inputs.
 * get() and the static provideMapper make the same call, the static form invoking the module
 * directly, and both throw if the module returns null.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class NotificationModule_ProvideMapperFactory implements Factory<NotificationMapper> {
  private final NotificationModule module;

  public NotificationModule_ProvideMapperFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public NotificationMapper get() {
    return provideMapper(module);
  }

  public static NotificationModule_ProvideMapperFactory create(NotificationModule module) {
    return new NotificationModule_ProvideMapperFactory(module);
  }

  public static NotificationMapper provideMapper(NotificationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapper());
  }
}
