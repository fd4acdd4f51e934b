/*
 * Supplies a PushSettingsManager by passing a Context to ConfigModule.provideSettingsManager.
 * create() builds the factory with the module and the Context provider. Each get() fetches the
 * Context from that provider and calls the module again, because this factory itself caches
 * nothing.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.PushSettingsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ConfigModule_ProvideSettingsManagerFactory implements Factory<PushSettingsManager> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideSettingsManagerFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushSettingsManager get() {
    return provideSettingsManager(module, contextProvider.get());
  }

  public static ConfigModule_ProvideSettingsManagerFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  public static PushSettingsManager provideSettingsManager(ConfigModule instance, Context context) {
    // A null from the module method surfaces here as a NullPointerException rather than reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsManager(context));
  }
}
