/*
 * Dagger factory that builds a PremiumPresenter and fills its inherited dependencies from three
 * providers: a logger, an account provider and a context provider. The presenter is made with its
 * empty constructor and then injected through the base and authorized presenter injectors, in the
 * same order PremiumPresenterMembersInjector uses.
 */
package ru.mw.premium;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class PremiumPresenterFactory
implements Factory<PremiumPresenter> {
  private final Provider2<Logger2> firstProvider;

  private final Provider2<AccountProvider> secondProvider;

  private final Provider2<ContextProvider> thirdProvider;

  public PremiumPresenterFactory(Provider2<Logger2> firstProvider,
      Provider2<AccountProvider> secondProvider,
      Provider2<ContextProvider> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public PremiumPresenter get() {
    // Each call builds a new presenter and calls every provider's get() again. The fields are set
    // only after construction.
    PremiumPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, firstProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, secondProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, thirdProvider.get());
    return instance;
  }

  public static PremiumPresenterFactory create(
      Provider2<Logger2> firstProvider,
      Provider2<AccountProvider> secondProvider,
      Provider2<ContextProvider> thirdProvider) {
    return new PremiumPresenterFactory(firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Returns a presenter with nothing injected; onFirstViewBound reads the account and context
   * wrappers, so those must be injected before the view binds.
   */
  public static PremiumPresenter newInstance() {
    return new PremiumPresenter();
  }
}
