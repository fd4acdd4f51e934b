/*
 * Dagger members injector that fills the dependencies PremiumPresenter inherits into an existing
 * instance. It holds three providers. On each injectMembers call it takes one value from each and
 * passes it to the base or authorized presenter injector: the logger first, then the account
 * provider, then the context provider.
 */
package ru.mw.premium;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;
import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class PremiumPresenterMembersInjector implements MembersInjector<PremiumPresenter> {
  private final Provider2<Logger2> firstProvider;

  private final Provider2<AccountProvider> secondProvider;

  private final Provider2<ContextProvider> thirdProvider;

  public PremiumPresenterMembersInjector(Provider2<Logger2> firstProvider,
      Provider2<AccountProvider> secondProvider,
      Provider2<ContextProvider> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public void injectMembers(PremiumPresenter instance) {
    // Values are taken from the providers at injection time, not when the injector is built.
    BasePresenterMembersInjector.injectMLogger(instance, firstProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, secondProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, thirdProvider.get());
  }

  public static MembersInjector<PremiumPresenter> create(Provider2<Logger2> firstProvider,
      Provider2<AccountProvider> secondProvider,
      Provider2<ContextProvider> thirdProvider) {
    return new PremiumPresenterMembersInjector(firstProvider, secondProvider, thirdProvider);
  }
}
