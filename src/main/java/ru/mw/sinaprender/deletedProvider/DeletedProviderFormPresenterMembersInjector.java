/*
 * Dagger members injector that sets only the logger on an already built
 * DeletedProviderFormPresenter. It fetches the logger from its provider on each call.
 */
package ru.mw.sinaprender.deletedProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.Logger2;
import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class DeletedProviderFormPresenterMembersInjector implements MembersInjector<DeletedProviderFormPresenter> {
  private final Provider2<Logger2> lifecycleProvider;

  public DeletedProviderFormPresenterMembersInjector(Provider2<Logger2> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  public static MembersInjector<DeletedProviderFormPresenter> create(
      Provider2<Logger2> lifecycleProvider) {
    return new DeletedProviderFormPresenterMembersInjector(lifecycleProvider);
  }

  @Override
  public void injectMembers(DeletedProviderFormPresenter instance) {
    // Each call fetches a logger from the provider and hands it to BasePresenterMembersInjector
    // for this instance.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
  }
}
