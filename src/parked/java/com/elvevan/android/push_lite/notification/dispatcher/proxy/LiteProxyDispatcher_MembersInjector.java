package com.elvevan.android.push_lite.notification.dispatcher.proxy;

import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;

import dagger.internal.e_2;
import dagger.internal.j_2;

import i5.c_2;

import u4.g_2;

/**
 * Fills the dispatcher field of an already constructed proxy dispatcher.
 */
@e_2
public final class LiteProxyDispatcher_MembersInjector implements g_2<LiteProxyDispatcher> {
  private final c_2<NotificationDispatcher> notificationDispatcherProvider;

  public LiteProxyDispatcher_MembersInjector(
      c_2<NotificationDispatcher> notificationDispatcherProvider) {
    this.notificationDispatcherProvider = notificationDispatcherProvider;
  }

  public static g_2<LiteProxyDispatcher> create(
      c_2<NotificationDispatcher> notificationDispatcherProvider) {
    return new LiteProxyDispatcher_MembersInjector(notificationDispatcherProvider);
  }

  @Override
  public void injectMembers(LiteProxyDispatcher instance) {
    // The provider is queried on each injection rather than once at creation time.
    injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
  }

  @j_2("com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher.notificationDispatcher")
  public static void injectNotificationDispatcher(LiteProxyDispatcher instance,
      NotificationDispatcher notificationDispatcher) {
    // Assigns the field directly, so it must stay visible to this package and not be final.
    instance.notificationDispatcher = notificationDispatcher;
  }
}
