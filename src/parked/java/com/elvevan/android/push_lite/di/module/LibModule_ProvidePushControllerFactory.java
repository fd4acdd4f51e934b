package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The push controller needs a Context, a PushRepo and a Configuration. A single get() can
 * therefore drive the repo, API, network manager and preference store factories beneath it.
 */
@e_2
public final class LibModule_ProvidePushControllerFactory implements h_2<IPushController> {
  private final LibModule module;

  private final c_2<Context> contextProvider;

  private final c_2<PushRepo> pushRepoImplProvider;

  private final c_2<Configuration> configurationProvider;

  public LibModule_ProvidePushControllerFactory(LibModule module, c_2<Context> contextProvider,
      c_2<PushRepo> pushRepoImplProvider, c_2<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pushRepoImplProvider = pushRepoImplProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public IPushController get() {
    return providePushController(module, contextProvider.get(), pushRepoImplProvider.get(),
        configurationProvider.get());
  }

  public static LibModule_ProvidePushControllerFactory create(LibModule module,
      c_2<Context> contextProvider, c_2<PushRepo> pushRepoImplProvider,
      c_2<Configuration> configurationProvider) {
    return new LibModule_ProvidePushControllerFactory(module, contextProvider, pushRepoImplProvider, configurationProvider);
  }

  /**
   * The parameter is named pushRepoImpl but typed as PushRepo, so any PushRepo is accepted.
   */
  public static IPushController providePushController(LibModule instance, Context context,
      PushRepo pushRepoImpl, Configuration configuration) {
    return q_2.f(instance.providePushController(context, pushRepoImpl, configuration));
  }
}
