package com.elvevan.android.push_lite.di.module;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import okhttp3.b0_2;

/**
 * Takes no providers, so get() depends only on the module and asks it for the client again on each
 * call.
 */
@e_2
public final class ImageModule_ProvideOkHttpClientFactory implements h_2<b0_2> {
  private final ImageModule module;

  public ImageModule_ProvideOkHttpClientFactory(ImageModule module) {
    this.module = module;
  }

  @Override
  public b0_2 get() {
    return provideOkHttpClient(module);
  }

  public static ImageModule_ProvideOkHttpClientFactory create(ImageModule module) {
    return new ImageModule_ProvideOkHttpClientFactory(module);
  }

  public static b0_2 provideOkHttpClient(ImageModule instance) {
    return q_2.f(instance.provideOkHttpClient());
  }
}
