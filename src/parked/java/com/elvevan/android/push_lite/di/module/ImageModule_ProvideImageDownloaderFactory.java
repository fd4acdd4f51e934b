package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.image.LocalImageSource;
import com.elvevan.android.push_lite.image.RemoteImageSource;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * Each get() queries the context, local source and remote source providers, in that order. The
 * remote source needs a client and a Configuration, so any cost of building it is paid on every
 * call unless that provider shares instances.
 */
@e_2
public final class ImageModule_ProvideImageDownloaderFactory implements h_2<ImageDownloaderRepo> {
  private final ImageModule module;

  private final c_2<Context> contextProvider;

  private final c_2<LocalImageSource> localImageSourceProvider;

  private final c_2<RemoteImageSource> remoteImageSourceProvider;

  public ImageModule_ProvideImageDownloaderFactory(ImageModule module,
      c_2<Context> contextProvider, c_2<LocalImageSource> localImageSourceProvider,
      c_2<RemoteImageSource> remoteImageSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localImageSourceProvider = localImageSourceProvider;
    this.remoteImageSourceProvider = remoteImageSourceProvider;
  }

  @Override
  public ImageDownloaderRepo get() {
    return provideImageDownloader(module, contextProvider.get(), localImageSourceProvider.get(), remoteImageSourceProvider.get());
  }

  public static ImageModule_ProvideImageDownloaderFactory create(ImageModule module,
      c_2<Context> contextProvider, c_2<LocalImageSource> localImageSourceProvider,
      c_2<RemoteImageSource> remoteImageSourceProvider) {
    return new ImageModule_ProvideImageDownloaderFactory(module, contextProvider, localImageSourceProvider, remoteImageSourceProvider);
  }

  /**
   * Can be used directly when both image sources are already at hand. A null module throws
   * NullPointerException.
   */
  public static ImageDownloaderRepo provideImageDownloader(ImageModule instance, Context context,
      LocalImageSource localImageSource, RemoteImageSource remoteImageSource) {
    return q_2.f(instance.provideImageDownloader(context, localImageSource, remoteImageSource));
  }
}
