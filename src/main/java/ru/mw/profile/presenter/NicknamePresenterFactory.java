/*
 * Dagger factory whose get() creates a new FingerprintPresenter on each call and then sets its
 * inherited fields. A Logger2 goes in through BasePresenterMembersInjector, then an
 * AccountProvider and a ContextProvider through AuthorizedPresenterMembersInjector. The scope
 * metadata names NicknameScope, but this class keeps no instance, so any caching within that scope
 * is done by whatever wraps the factory.
 */
package ru.mw.profile.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import javax.inject.Provider;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@QualifierMetadata
@ScopeMetadata("ru.mw.nickname.di.NicknameScope")
@DaggerGenerated
public final class NicknamePresenterFactory implements Factory<FingerprintPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<AccountProvider> viewStateProvider;

  private final Provider<ContextProvider> stateProvider;

  public NicknamePresenterFactory(
      Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.viewStateProvider = viewStateProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public FingerprintPresenter get() {
    // The no-argument constructor runs first and the fields are written afterwards, so the
    // presenter's constructor must not rely on them.
    FingerprintPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, viewStateProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, stateProvider.get());
    return instance;
  }

  public static NicknamePresenterFactory create(
      Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider) {
    return new NicknamePresenterFactory(lifecycleProvider, viewStateProvider, stateProvider);
  }

  /**
   * Returns a presenter with no fields injected. Callers using this directly must inject it
   * themselves, for example with NicknamePresenterMembersInjector.
   */
  public static FingerprintPresenter newInstance() {
    return new FingerprintPresenter();
  }
}
