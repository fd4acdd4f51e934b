/*
 * Fills a MainPresenter's injected fields from two providers, one for AccountStorage and one for
 * AuthenticatedApplication. A caller such as MainPresenter_Factory passes in a newly built
 * presenter, and injectMembers hands it to injectFields. Each call asks both providers again, so
 * whether instances are shared depends on how those providers scope them.
 */
package ru.mw.main.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AccountStorage;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  private final Provider<AuthenticatedApplication> applicationProvider;

  public MainPresenter_MembersInjector(Provider<AccountStorage> accountStorageProvider, Provider<AuthenticatedApplication> applicationProvider) {
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(MainPresenter instance) {
    // A null target fails at once, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAccountStorage = accountStorageProvider.get();
    instance.mApplication = applicationProvider.get();
  }

  public static MembersInjector<MainPresenter> create(Provider<AccountStorage> accountStorageProvider, Provider<AuthenticatedApplication> applicationProvider) {
    return new MainPresenter_MembersInjector(accountStorageProvider, applicationProvider);
  }
}
