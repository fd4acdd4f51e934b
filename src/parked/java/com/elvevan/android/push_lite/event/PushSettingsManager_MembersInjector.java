package com.elvevan.android.push_lite.event;

import dagger.internal.e_2;
import dagger.internal.j_2;

import i5.c_2;

import u4.g_2;

@e_2
public final class PushSettingsManager_MembersInjector implements g_2<PushSettingsManager> {
  private final c_2<EventHandler> eventHandlerProvider;

  public PushSettingsManager_MembersInjector(c_2<EventHandler> eventHandlerProvider) {
    this.eventHandlerProvider = eventHandlerProvider;
  }

  public static g_2<PushSettingsManager> create(
      c_2<EventHandler> eventHandlerProvider) {
    return new PushSettingsManager_MembersInjector(eventHandlerProvider);
  }

  @Override
  public void injectMembers(PushSettingsManager instance) {
    injectEventHandler(instance, eventHandlerProvider.get());
  }

  @j_2("com.elvevan.android.push_lite.event.PushSettingsManager.eventHandler")
  public static void injectEventHandler(PushSettingsManager instance, EventHandler eventHandler) {
    instance.eventHandler = eventHandler;
  }
}
