/*
 * Dagger factory for FragmentAnalyticApi that calls NetworkModule2's provideRestClient on every
 * get(), so each call builds a new Retrofit service with the module's bearer-auth interceptor;
 * nothing is cached here.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.fragment.FragmentAnalyticApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkApiFactory implements Factory<FragmentAnalyticApi> {
  private final NetworkModule2 module;

  public NetworkApiFactory(NetworkModule2 module) {
    this.module = module;
  }

  @Override
  public FragmentAnalyticApi get() {
    return provideFragmentAnalyticApi(module);
  }

  public static NetworkApiFactory create(NetworkModule2 module) {
    return new NetworkApiFactory(module);
  }

  public static FragmentAnalyticApi provideFragmentAnalyticApi(NetworkModule2 module) {
    // A null client from the module raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideRestClient());
  }
}
