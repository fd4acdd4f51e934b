/*
 * Fills the notificationDispatcher field of a LiteProxyDispatcher from a provider held by this
 * injector. create builds the injector from the provider, injectMembers fetches a dispatcher on
 * each call, and the static setter writes it into the instance, usable on its own when a
 * dispatcher is already at hand.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy;

import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
public final class LiteProxyDispatcher_MembersInjector implements MembersInjector<LiteProxyDispatcher> {
  private final Provider<NotificationDispatcher> notificationDispatcherProvider;

  public LiteProxyDispatcher_MembersInjector(
      Provider<NotificationDispatcher> notificationDispatcherProvider) {
    this.notificationDispatcherProvider = notificationDispatcherProvider;
  }

  public static MembersInjector<LiteProxyDispatcher> create(
      Provider<NotificationDispatcher> notificationDispatcherProvider) {
    return new LiteProxyDispatcher_MembersInjector(notificationDispatcherProvider);
  }

  @Override
  public void injectMembers(LiteProxyDispatcher instance) {
    // One provider lookup per injected instance; sharing across instances depends on the
    // provider's scope.
    injectNotificationDispatcher(instance, notificationDispatcherProvider.get());
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher.notificationDispatcher")
  public static void injectNotificationDispatcher(LiteProxyDispatcher instance,
      NotificationDispatcher notificationDispatcher) {
    // Direct field write, so the field must remain visible to this package.
    instance.notificationDispatcher = notificationDispatcher;
  }
}
