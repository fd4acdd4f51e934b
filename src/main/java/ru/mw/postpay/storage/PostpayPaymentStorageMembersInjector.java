/*
 * Sets the AuthSession field of an existing PostpayPaymentStorage, either through an injector
 * instance holding a provider or through the static injectAccount that the factory also calls.
 */
package ru.mw.postpay.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;
import dagger.MembersInjector;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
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
    // Asks the provider for a session on each call, so whether instances share one session depends
    // on how the provider is scoped.
    injectAccount(instance, accountProvider.get());
  }

  @InjectedFieldSignature("ru.mw.postpay.storage.PostpayPaymentStorage.mAccountStorage")
  public static void injectAccount(PostpayPaymentStorage instance, AuthSession mAccountStorage) {
    // Writes the package-visible field directly, which works because this class is in the same
    // package as the storage.
    instance.mAccountStorage = mAccountStorage;
  }
}
