package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.NotificationGenerator;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

@e_2
public final class NotificationModule_ProvideNotificationGeneratorFactory implements h_2<NotificationGenerator> {
  private final NotificationModule module;

  private final c_2<Context> contextProvider;

  public NotificationModule_ProvideNotificationGeneratorFactory(NotificationModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NotificationModule_ProvideNotificationGeneratorFactory create(
      NotificationModule module, c_2<Context> contextProvider) {
    return new NotificationModule_ProvideNotificationGeneratorFactory(module, contextProvider);
  }

  public static NotificationGenerator provideNotificationGenerator(NotificationModule instance,
      Context context) {
    return q_2.f(instance.provideNotificationGenerator(context));
  }

  @Override
  public NotificationGenerator get() {
    // The Context is fetched on every call; this factory caches nothing.
    return provideNotificationGenerator(module, contextProvider.get());
  }
}
