/*
 * Fills the configuration and pushRepo fields of a RegistrationWorker from two providers that the
 * injector keeps for its whole life. The constructor and create only store those providers, and
 * nothing is fetched until injectMembers runs.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
public final class RegistrationWorker_MembersInjector implements MembersInjector<RegistrationWorker> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<PushRepo> pushRepoProvider;

  public RegistrationWorker_MembersInjector(Provider<Configuration> configurationProvider,
      Provider<PushRepo> pushRepoProvider) {
    this.configurationProvider = configurationProvider;
    this.pushRepoProvider = pushRepoProvider;
  }

  public static MembersInjector<RegistrationWorker> create(
      Provider<Configuration> configurationProvider, Provider<PushRepo> pushRepoProvider) {
    return new RegistrationWorker_MembersInjector(configurationProvider, pushRepoProvider);
  }

  @Override
  public void injectMembers(RegistrationWorker instance) {
    // Each call asks both providers again, so whether a worker gets a shared or a fresh object
    // depends on the providers passed in. Configuration is fetched and set before pushRepo.
    injectConfiguration(instance, configurationProvider.get());
    injectPushRepo(instance, pushRepoProvider.get());
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.RegistrationWorker.configuration")
  public static void injectConfiguration(RegistrationWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.RegistrationWorker.pushRepo")
  public static void injectPushRepo(RegistrationWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }
}
