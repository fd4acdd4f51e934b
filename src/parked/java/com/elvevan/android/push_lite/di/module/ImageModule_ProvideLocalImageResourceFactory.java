package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.LocalImageSource;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The name says resource, but this factory yields a LocalImageSource. It needs only a Context and
 * builds a new one through the module on each get().
 */
@e_2
public final class ImageModule_ProvideLocalImageResourceFactory implements h_2<LocalImageSource> {
  private final ImageModule module;

  private final c_2<Context> contextProvider;

  public ImageModule_ProvideLocalImageResourceFactory(ImageModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalImageSource get() {
    return provideLocalImageResource(module, contextProvider.get());
  }

  public static ImageModule_ProvideLocalImageResourceFactory create(ImageModule module,
      c_2<Context> contextProvider) {
    return new ImageModule_ProvideLocalImageResourceFactory(module, contextProvider);
  }

  /**
   * A null module throws NullPointerException here.
   */
  public static LocalImageSource provideLocalImageResource(ImageModule instance, Context context) {
    return q_2.f(instance.provideLocalImageResource(context));
  }
}
