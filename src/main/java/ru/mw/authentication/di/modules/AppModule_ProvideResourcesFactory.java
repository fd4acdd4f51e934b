/*
 * Hands Android Resources to the injection graph by delegating each get() to
 * AppModule.provideResources(). Nothing is cached in this factory, so any reuse depends on the
 * module.
 */
package ru.mw.authentication.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvideResourcesFactory(AppModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module surfaces as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {
    return new AppModule_ProvideResourcesFactory(module);
  }
}
