/*
 * Builds an IPushController from a Context, a PushRepo and a Configuration through
 * LibModule.providePushController. get() resolves the Context, then the PushRepo, then the
 * Configuration. It hands all three to the static providePushController, which delegates to the
 * module and rejects null. When the PushRepo provider is DataModule_ProvidePushRepoFactory, that
 * step also pulls a LitePushApi and a PreferenceStore, so a single get() can build much of the
 * graph.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class LibModule_ProvidePushControllerFactory implements Factory<IPushController> {
  private final LibModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PushRepo> pushRepoImplProvider;

  private final Provider<Configuration> configurationProvider;

  public LibModule_ProvidePushControllerFactory(LibModule module, Provider<Context> contextProvider,
      Provider<PushRepo> pushRepoImplProvider, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushRepoImplProvider = pushRepoImplProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public IPushController get() {
    // The argument order fixes the order in which the three providers are queried: Context,
    // PushRepo, Configuration.
    return providePushController(module, contextProvider.get(), pushRepoImplProvider.get(),
        configurationProvider.get());
  }

  public static LibModule_ProvidePushControllerFactory create(LibModule module,
      Provider<Context> contextProvider, Provider<PushRepo> pushRepoImplProvider,
      Provider<Configuration> configurationProvider) {
    return new LibModule_ProvidePushControllerFactory(module, contextProvider, pushRepoImplProvider, configurationProvider);
  }

  public static IPushController providePushController(LibModule instance, Context context,
      PushRepo pushRepoImpl, Configuration configuration) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePushController(context, pushRepoImpl, configuration));
  }
}
