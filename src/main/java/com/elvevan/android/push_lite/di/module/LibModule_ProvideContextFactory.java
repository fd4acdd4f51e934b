/*
 * Exposes the Context returned by LibModule.provideContext as a binding that other factories read
 * through their Provider<Context> fields. It takes no dependencies, and get() just asks the module
 * and null-checks the result.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class LibModule_ProvideContextFactory implements Factory<Context> {
  private final LibModule module;

  public LibModule_ProvideContextFactory(LibModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static LibModule_ProvideContextFactory create(LibModule module) {
    return new LibModule_ProvideContextFactory(module);
  }

  public static Context provideContext(LibModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
