/*
 * Supplies a RemoteImageSource built by ImageModule from a Context, an OkHttpClient and a
 * Configuration. get() resolves the three providers in argument order and passes the results to
 * the static provideRemoteImageResource, which calls the module and null-checks its result. The
 * factory only forwards these values, and how the client and configuration are used is up to the
 * module.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.RemoteImageSource;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class ImageModule_ProvideRemoteImageResourceFactory implements Factory<RemoteImageSource> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  /**
   * Looked up on every get(); this factory holds no client of its own.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Configuration> configurationProvider;

  public ImageModule_ProvideRemoteImageResourceFactory(ImageModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Configuration> configurationProvider) {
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
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Configuration> configurationProvider) {
    return new ImageModule_ProvideRemoteImageResourceFactory(module, contextProvider, okHttpClientProvider, configurationProvider);
  }

  public static RemoteImageSource provideRemoteImageResource(ImageModule instance, Context context,
      OkHttpClient okHttpClient, Configuration configuration) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteImageResource(context, okHttpClient, configuration));
  }
}
