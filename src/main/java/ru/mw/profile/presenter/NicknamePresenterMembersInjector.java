/*
 * Dagger members injector that sets the Logger2, AccountProvider and ContextProvider fields of a
 * FingerprintPresenter that already exists, in the same order NicknamePresenterFactory uses.
 */
package ru.mw.profile.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.MembersInjector;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import javax.inject.Provider;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class NicknamePresenterMembersInjector implements MembersInjector<FingerprintPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<AccountProvider> viewStateProvider;

  private final Provider<ContextProvider> stateProvider;

  public NicknamePresenterMembersInjector(
      Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.viewStateProvider = viewStateProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public void injectMembers(FingerprintPresenter instance) {
      // The base-class field is written first, then the authorized-presenter fields.
      BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
      AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, viewStateProvider.get());
      AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, stateProvider.get());
  }

  /**
   * Static helper taking the providers in the same order as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<FingerprintPresenter> create(
      Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider) {
    return new NicknamePresenterMembersInjector(
        lifecycleProvider, viewStateProvider, stateProvider);
  }
}
