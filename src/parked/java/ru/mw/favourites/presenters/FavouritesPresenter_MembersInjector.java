/*
 * Sets FavouritesPresenter's mStorage and mContext fields from two Providers. The constructor and
 * create only keep the providers. Each injectMembers call asks both providers again, so whether
 * instances are shared depends on the providers.
 */
package ru.mw.favourites.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AccountStorage;

public final class FavouritesPresenter_MembersInjector
    implements MembersInjector<FavouritesPresenter> {
  private final Provider<AccountStorage> storageProvider;

  private final Provider<AuthenticatedApplication> contextProvider;

  public FavouritesPresenter_MembersInjector(
      Provider<AccountStorage> storageProvider,
      Provider<AuthenticatedApplication> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<FavouritesPresenter> create(
      Provider<AccountStorage> storageProvider,
      Provider<AuthenticatedApplication> contextProvider) {
    return new FavouritesPresenter_MembersInjector(storageProvider, contextProvider);
  }

  @Override
  public void injectMembers(FavouritesPresenter instance) {
    // A null instance is rejected with an explicit NullPointerException before either provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mStorage = storageProvider.get();
    instance.mContext = contextProvider.get();
  }
}
