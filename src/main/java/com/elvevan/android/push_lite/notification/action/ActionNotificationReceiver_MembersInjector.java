/*
 * Sets the notificationClickConsumer field of an ActionNotificationReceiver from a provider, so
 * the receiver gets its dependency without a constructor argument. create wraps the provider in an
 * injector, injectMembers takes one value from the provider per call, and the static setter does
 * the assignment and can also be called directly.
 */
package com.elvevan.android.push_lite.notification.action;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
public final class ActionNotificationReceiver_MembersInjector implements MembersInjector<ActionNotificationReceiver> {
  private final Provider<NotificationClickConsumer> notificationClickConsumerProvider;

  public ActionNotificationReceiver_MembersInjector(
      Provider<NotificationClickConsumer> notificationClickConsumerProvider) {
    this.notificationClickConsumerProvider = notificationClickConsumerProvider;
  }

  public static MembersInjector<ActionNotificationReceiver> create(
      Provider<NotificationClickConsumer> notificationClickConsumerProvider) {
    return new ActionNotificationReceiver_MembersInjector(notificationClickConsumerProvider);
  }

  @Override
  public void injectMembers(ActionNotificationReceiver instance) {
    // The provider is asked on every injection, so whether receivers share one consumer depends on
    // how that provider is scoped.
    injectNotificationClickConsumer(instance, notificationClickConsumerProvider.get());
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver.notificationClickConsumer")
  public static void injectNotificationClickConsumer(ActionNotificationReceiver instance,
      NotificationClickConsumer notificationClickConsumer) {
    // Assigns the field directly, so it must stay non-private on ActionNotificationReceiver.
    instance.notificationClickConsumer = notificationClickConsumer;
  }
}
