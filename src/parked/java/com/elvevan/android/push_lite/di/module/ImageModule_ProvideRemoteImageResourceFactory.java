package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.RemoteImageSource;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

import okhttp3.b0_2;

/**
 * The remote source needs a Context, the value from okHttpClientProvider, and a Configuration.
 * Each get() queries all three again, so if the client provider builds a new client per call, so
 * does this.
 */
@e_2
public final class ImageModule_ProvideRemoteImageResourceFactory implements h_2<RemoteImageSource> {
  private final ImageModule module;

  private final c_2<Context> contextProvider;

  private final c_2<b0_2> okHttpClientProvider;

  private final c_2<Configuration> configurationProvider;

  public ImageModule_ProvideRemoteImageResourceFactory(ImageModule module,
      c_2<Context> contextProvider, c_2<b0_2> okHttpClientProvider,
      c_2<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RemoteImageSource get() {
    return provideRemoteImageResource(module, contextProvider.get(), okHttpClientProvider.get(), configurationProvider.get());
  }

  public static ImageModule_ProvideRemoteImageResourceFactory create(ImageModule module,
      c_2<Context> contextProvider, c_2<b0_2> okHttpClientProvider,
      c_2<Configuration> configurationProvider) {
    return new ImageModule_ProvideRemoteImageResourceFactory(module, contextProvider, okHttpClientProvider, configurationProvider);
  }

  /**
   * A null module throws NullPointerException here.
   */
  public static RemoteImageSource provideRemoteImageResource(ImageModule instance, Context context,
      b0_2 okHttpClient, Configuration configuration) {
    return q_2.f(instance.provideRemoteImageResource(context, okHttpClient, configuration));
  }
}
