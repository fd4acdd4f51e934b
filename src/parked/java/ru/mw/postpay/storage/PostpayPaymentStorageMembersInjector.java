package ru.mw.postpay.storage;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;

import inject.Provider;
import injector.MembersInjector;
import ru.mw.authentication.objects.AuthSession;

/**
 * Writes the package-private mAccountStorage field directly. This works only because the class
 * shares the storage's package.
 */
@e_2
@r_2
public final class PostpayPaymentStorageMembersInjector implements MembersInjector<PostpayPaymentStorage> {
  private final Provider<AuthSession> accountProvider;

  public PostpayPaymentStorageMembersInjector(Provider<AuthSession> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<PostpayPaymentStorage> create(Provider<AuthSession> accountProvider) {
    return new PostpayPaymentStorageMembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(PostpayPaymentStorage instance) {  
    injectAccount(instance, accountProvider.get());
  }

  /**
   * Static, so the factory can fill a newly built instance without creating an injector.
   */
  @j_2("ru.mw.postpay.storage.PostpayPaymentStorage.mAccountStorage")
  public static void injectAccount(PostpayPaymentStorage instance, AuthSession mAccountStorage) {
    instance.mAccountStorage = mAccountStorage;
  }
}
