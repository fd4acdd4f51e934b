/*
 * Supplies a LocalImageSource built by ImageModule.provideLocalImageResource from a Context. The
 * module instance is fixed at construction, while the Context is looked up from its provider on
 * each get(). The static method adds a null check on the module's result.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.image.LocalImageSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ImageModule_ProvideLocalImageResourceFactory implements Factory<LocalImageSource> {
  private final ImageModule module;

  private final Provider<Context> contextProvider;

  public ImageModule_ProvideLocalImageResourceFactory(ImageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalImageSource get() {
    return provideLocalImageResource(module, contextProvider.get());
  }

  public static ImageModule_ProvideLocalImageResourceFactory create(ImageModule module,
      Provider<Context> contextProvider) {
    return new ImageModule_ProvideLocalImageResourceFactory(module, contextProvider);
  }

  public static LocalImageSource provideLocalImageResource(ImageModule instance, Context context) {
    // NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalImageResource(context));
  }
}
