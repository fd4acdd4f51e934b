/*
 * Dagger factory that creates a NotificationGenerator by passing the Context from its provider to
 * the notification module. get() resolves the context on every call and routes it through the
 * static provideNotificationGenerator, which rejects a null module result.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.NotificationGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationModule_ProvideNotificationGeneratorFactory implements Factory<NotificationGenerator> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_ProvideNotificationGeneratorFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NotificationModule_ProvideNotificationGeneratorFactory create(
      NotificationModule module, Provider<Context> contextProvider) {
    return new NotificationModule_ProvideNotificationGeneratorFactory(module, contextProvider);
  }

  public static NotificationGenerator provideNotificationGenerator(NotificationModule instance,
      Context context) {
    // Throws rather than returning null when the module produces no generator.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationGenerator(context));
  }

  @Override
  public NotificationGenerator get() {
    // The context provider is queried only here, at the moment a generator is requested.
    return provideNotificationGenerator(module, contextProvider.get());
  }
}
