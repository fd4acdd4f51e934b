package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

/**
 * The mapper takes nothing from other providers, so get() relies on the module alone and asks it
 * again on each call.
 */
@e_2
public final class NotificationModule_ProvideMapperFactory implements h_2<NotificationMapper> {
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
    return q_2.f(instance.provideMapper());
  }
}
