package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * Click handling needs only a Context. Each get() builds a new NotificationClickConsumer through
 * the module, since nothing is cached in this class.
 */
@e_2
public final class NotificationModule_ProvideClickConsumerFactory implements h_2<NotificationClickConsumer> {
  private final NotificationModule module;

  private final c_2<Context> contextProvider;

  public NotificationModule_ProvideClickConsumerFactory(NotificationModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationClickConsumer get() {
    return provideClickConsumer(module, contextProvider.get());
  }

  public static NotificationModule_ProvideClickConsumerFactory create(NotificationModule module,
      c_2<Context> contextProvider) {
    return new NotificationModule_ProvideClickConsumerFactory(module, contextProvider);
  }

  /**
   * A null module throws NullPointerException here.
   */
  public static NotificationClickConsumer provideClickConsumer(NotificationModule instance,
      Context context) {
    return q_2.f(instance.provideClickConsumer(context));
  }
}
