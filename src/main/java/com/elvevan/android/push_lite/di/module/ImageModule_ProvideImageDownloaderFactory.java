/*
 * Produces an ImageDownloaderRepo that ImageModule combines from a Context, a LocalImageSource and
 * a RemoteImageSource. get() resolves the Context, the local source and the remote source in that
 * order. It passes them to the static provideImageDownloader, which calls the module and rejects a
 * null result. When the remote source comes from ImageModule_ProvideRemoteImageResourceFactory,
 * resolving it also asks for an OkHttpClient and a Configuration, so one get() can build that
 * whole chain if the bindings are unscoped.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.image.LocalImageSource;
import com.elvevan.android.push_lite.image.RemoteImageSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ImageModule_ProvideImageDownloaderFactory implements Factory<ImageDownloaderRepo> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  /**
   * Queried once per get(), and the returned LocalImageSource goes unchanged to the module.
   */
  private final Provider<LocalImageSource> localImageSourceProvider;

  private final Provider<RemoteImageSource> remoteImageSourceProvider;

  public ImageModule_ProvideImageDownloaderFactory(ImageModule module,
      Provider<Context> contextProvider, Provider<LocalImageSource> localImageSourceProvider,
      Provider<RemoteImageSource> remoteImageSourceProvider) {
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
      Provider<Context> contextProvider, Provider<LocalImageSource> localImageSourceProvider,
      Provider<RemoteImageSource> remoteImageSourceProvider) {
    return new ImageModule_ProvideImageDownloaderFactory(module, contextProvider, localImageSourceProvider, remoteImageSourceProvider);
  }

  public static ImageDownloaderRepo provideImageDownloader(ImageModule instance, Context context,
      LocalImageSource localImageSource, RemoteImageSource remoteImageSource) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageDownloader(context, localImageSource, remoteImageSource));
  }
}
