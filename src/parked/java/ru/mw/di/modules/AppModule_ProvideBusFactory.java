/*
 * Adapts AppModule.provideBus to a Dagger Factory. get delegates to provideBus, which calls the
 * module every time without caching and throws a NullPointerException if the module returns null.
 */
package ru.mw.di.modules;

import dagger.internal.Factory;

import ru.mw.bus.RxBus;

public final class AppModule_ProvideBusFactory implements Factory<RxBus> {
  private final AppModule module;

  @Override
  public RxBus get() {  return provideBus();  }

  public AppModule_ProvideBusFactory(AppModule module) {  assert module != null;
    this.module = module;
  }

  public RxBus provideBus() {  
    RxBus result = module.provideBus();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;  
  }

  public static Factory<RxBus> create(AppModule module) {      return new AppModule_ProvideBusFactory(module);
  }
}
