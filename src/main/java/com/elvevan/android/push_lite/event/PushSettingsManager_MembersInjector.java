/*
 * Dagger members injector that fills the eventHandler field of a PushSettingsManager that has
 * already been constructed. injectMembers pulls a handler from the provider and delegates to the
 * static injectEventHandler, which can also be called directly with a handler in hand.
 */
package com.elvevan.android.push_lite.event;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
public final class PushSettingsManager_MembersInjector implements MembersInjector<PushSettingsManager> {
  private final Provider<EventHandler> eventHandlerProvider;

  public PushSettingsManager_MembersInjector(Provider<EventHandler> eventHandlerProvider) {
    this.eventHandlerProvider = eventHandlerProvider;
  }

  public static MembersInjector<PushSettingsManager> create(
      Provider<EventHandler> eventHandlerProvider) {
    return new PushSettingsManager_MembersInjector(eventHandlerProvider);
  }

  @Override
  public void injectMembers(PushSettingsManager instance) {
    injectEventHandler(instance, eventHandlerProvider.get());
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.event.PushSettingsManager.eventHandler")
  public static void injectEventHandler(PushSettingsManager instance, EventHandler eventHandler) {
    // Plain field write, so eventHandler must be reachable from this package, and it is
    // overwritten on every injection.
    instance.eventHandler = eventHandler;
  }
}
