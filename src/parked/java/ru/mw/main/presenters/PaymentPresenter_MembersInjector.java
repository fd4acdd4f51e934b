/*
 * Sets a PaymentPresenter's mAccountStorage from one AccountStorage provider. injectMembers hands
 * the target to injectFields, which rejects a null target with a NullPointerException and
 * otherwise asks the provider for a value on every call.
 */
package ru.mw.main.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.objects.AccountStorage;

public final class PaymentPresenter_MembersInjector implements MembersInjector<PaymentPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  public PaymentPresenter_MembersInjector(Provider<AccountStorage> accountStorageProvider) {
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
  }

  @Override
  public void injectMembers(PaymentPresenter instance) {
    injectFields(instance);
  }

  public void injectFields(PaymentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the only field this injector sets on the presenter.
    instance.mAccountStorage = accountStorageProvider.get();
  }

  public static MembersInjector<PaymentPresenter> create(Provider<AccountStorage> accountStorageProvider) {
    return new PaymentPresenter_MembersInjector(accountStorageProvider);
  }
}
