/*
 * Supplies a NotificationClickConsumer built by NotificationModule.provideClickConsumer from a
 * Context. Construction stores only the module and the Context provider. Each get() resolves the
 * Context and calls the module anew, and the static provideClickConsumer lets callers skip the
 * provider while keeping the null check.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationModule_ProvideClickConsumerFactory implements Factory<NotificationClickConsumer> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_ProvideClickConsumerFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationClickConsumer get() {
    return provideClickConsumer(module, contextProvider.get());
  }

  public static NotificationModule_ProvideClickConsumerFactory create(NotificationModule module,
      Provider<Context> contextProvider) {
    return new NotificationModule_ProvideClickConsumerFactory(module, contextProvider);
  }

  public static NotificationClickConsumer provideClickConsumer(NotificationModule instance,
      Context context) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideClickConsumer(context));
  }
}
