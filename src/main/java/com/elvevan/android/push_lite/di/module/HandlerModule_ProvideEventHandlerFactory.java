/*
 * Supplies an EventHandler by handing a Context to HandlerModule.provideEventHandler. The Context
 * is taken from its provider when get() runs, not at construction, so the factory can be created
 * before any Context is resolved. The static method adds a null check on the module's result.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.EventHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class HandlerModule_ProvideEventHandlerFactory implements Factory<EventHandler> {
  private final HandlerModule module;

  private final Provider<Context> contextProvider;

  public HandlerModule_ProvideEventHandlerFactory(HandlerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EventHandler get() {
    return provideEventHandler(module, contextProvider.get());
  }

  public static HandlerModule_ProvideEventHandlerFactory create(HandlerModule module,
      Provider<Context> contextProvider) {
    return new HandlerModule_ProvideEventHandlerFactory(module, contextProvider);
  }

  public static EventHandler provideEventHandler(HandlerModule instance, Context context) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventHandler(context));
  }
}
