package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.EventHandler;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * Only a Context is needed. Every get() asks for it again and builds a fresh EventHandler through
 * the module, with no caching in this class.
 */
@e_2
public final class HandlerModule_ProvideEventHandlerFactory implements h_2<EventHandler> {
  private final HandlerModule module;

  private final c_2<Context> contextProvider;

  public HandlerModule_ProvideEventHandlerFactory(HandlerModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EventHandler get() {
    return provideEventHandler(module, contextProvider.get());
  }

  public static HandlerModule_ProvideEventHandlerFactory create(HandlerModule module,
      c_2<Context> contextProvider) {
    return new HandlerModule_ProvideEventHandlerFactory(module, contextProvider);
  }

  /**
   * A null module throws NullPointerException here.
   */
  public static EventHandler provideEventHandler(HandlerModule instance, Context context) {
    return q_2.f(instance.provideEventHandler(context));
  }
}
