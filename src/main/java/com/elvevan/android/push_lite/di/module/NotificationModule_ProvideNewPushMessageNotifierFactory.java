/*
 * Supplies a NewPushMessageNotifier that NotificationModule builds from a Context and a
 * NotificationGenerator. get() resolves the Context first and the generator second, then calls the
 * static provideNewPushMessageNotifier. That method delegates to the module and rejects a null
 * result. Nothing is cached here, so each get() asks for a generator and a notifier again.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationModule_ProvideNewPushMessageNotifierFactory implements Factory<NewPushMessageNotifier> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  /**
   * The generator is fetched when get() runs, not at construction, so the factory can be built
   * before any NotificationGenerator is available.
   */
  private final Provider<NotificationGenerator> notificationGeneratorProvider;

  public NotificationModule_ProvideNewPushMessageNotifierFactory(NotificationModule module,
      Provider<Context> contextProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  @Override
  public NewPushMessageNotifier get() {
    return provideNewPushMessageNotifier(module, contextProvider.get(), notificationGeneratorProvider.get());
  }

  public static NotificationModule_ProvideNewPushMessageNotifierFactory create(
      NotificationModule module, Provider<Context> contextProvider,
      Provider<NotificationGenerator> notificationGeneratorProvider) {
    return new NotificationModule_ProvideNewPushMessageNotifierFactory(module, contextProvider, notificationGeneratorProvider);
  }

  public static NewPushMessageNotifier provideNewPushMessageNotifier(NotificationModule instance,
      Context context, NotificationGenerator notificationGenerator) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNewPushMessageNotifier(context, notificationGenerator));
  }
}
