package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The notifier pairs a Context with a NotificationGenerator. The generator comes through its own
 * provider, so how it is built is decided outside this class, and each get() asks for both again.
 */
@e_2
public final class NotificationModule_ProvideNewPushMessageNotifierFactory implements h_2<NewPushMessageNotifier> {
  private final NotificationModule module;

  private final c_2<Context> contextProvider;

  private final c_2<NotificationGenerator> notificationGeneratorProvider;

  public NotificationModule_ProvideNewPushMessageNotifierFactory(NotificationModule module,
      c_2<Context> contextProvider,
      c_2<NotificationGenerator> notificationGeneratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationGeneratorProvider = notificationGeneratorProvider;
  }

  @Override
  public NewPushMessageNotifier get() {
    return provideNewPushMessageNotifier(module, contextProvider.get(), notificationGeneratorProvider.get());
  }

  public static NotificationModule_ProvideNewPushMessageNotifierFactory create(
      NotificationModule module, c_2<Context> contextProvider,
      c_2<NotificationGenerator> notificationGeneratorProvider) {
    return new NotificationModule_ProvideNewPushMessageNotifierFactory(module, contextProvider, notificationGeneratorProvider);
  }

  /**
   * A null module throws NullPointerException. The context and generator are passed on as given.
   */
  public static NewPushMessageNotifier provideNewPushMessageNotifier(NotificationModule instance,
      Context context, NotificationGenerator notificationGenerator) {
    return q_2.f(instance.provideNewPushMessageNotifier(context, notificationGenerator));
  }
}
