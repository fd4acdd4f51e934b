package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

/**
 * Most factories here take a Context provider. This one reads the Context straight from the module
 * with no other inputs.
 */
@e_2
public final class LibModule_ProvideContextFactory implements h_2<Context> {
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
    return q_2.f(instance.provideContext());
  }
}
