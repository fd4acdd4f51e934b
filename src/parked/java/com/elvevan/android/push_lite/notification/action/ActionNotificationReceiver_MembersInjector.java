package com.elvevan.android.push_lite.notification.action;

import dagger.internal.e_2;
import dagger.internal.j_2;

import i5.c_2;

import u4.g_2;

/**
 * Writes the click consumer into a receiver instance by field assignment, since the receiver is
 * created by the platform rather than through a constructor.
 */
@e_2
public final class ActionNotificationReceiver_MembersInjector implements g_2<ActionNotificationReceiver> {
  private final c_2<NotificationClickConsumer> notificationClickConsumerProvider;

  public ActionNotificationReceiver_MembersInjector(
      c_2<NotificationClickConsumer> notificationClickConsumerProvider) {
    this.notificationClickConsumerProvider = notificationClickConsumerProvider;
  }

  public static g_2<ActionNotificationReceiver> create(
      c_2<NotificationClickConsumer> notificationClickConsumerProvider) {
    return new ActionNotificationReceiver_MembersInjector(notificationClickConsumerProvider);
  }

  @Override
  public void injectMembers(ActionNotificationReceiver instance) {
    // The provider is asked on every call, so each injected receiver gets whatever instance it
    // yields at that moment.
    injectNotificationClickConsumer(instance, notificationClickConsumerProvider.get());
  }

  @j_2("com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver.notificationClickConsumer")
  public static void injectNotificationClickConsumer(ActionNotificationReceiver instance,
      NotificationClickConsumer notificationClickConsumer) {
    // Direct field write, so the receiver's field must stay non-private and in this package.
    instance.notificationClickConsumer = notificationClickConsumer;
  }
}
