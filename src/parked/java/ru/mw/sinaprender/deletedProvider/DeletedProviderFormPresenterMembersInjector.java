package ru.mw.sinaprender.deletedProvider;

import dagger.internal.e_2;
import dagger.internal.r_2;

import app.auth2.Logger2;
import app.di2.c_2;
import jalremex.BasePresenterMembersInjector;

import f7.g_2;

@r_2
@e_2
public final class DeletedProviderFormPresenterMembersInjector implements g_2<DeletedProviderFormPresenter> {
  private final c_2<Logger2> lifecycleProvider;

  public DeletedProviderFormPresenterMembersInjector(c_2<Logger2> lifecycleProvider) {
    this.lifecycleProvider = lifecycleProvider;
  }

  public static g_2<DeletedProviderFormPresenter> create(
      c_2<Logger2> lifecycleProvider) {
    return new DeletedProviderFormPresenterMembersInjector(lifecycleProvider);
  }

  @Override
  public void injectMembers(DeletedProviderFormPresenter instance) {
    // lifecycleProvider.get() is called on each injection, not cached.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
  }
}
