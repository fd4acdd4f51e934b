/*
 * Creates PostpayPaymentStorage instances for dependency injection, pairing no-argument
 * construction with field injection of the AuthSession taken from the supplied provider.
 */
package ru.mw.postpay.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.PaymentScope")
public final class PostpayPaymentStorageFactory implements Factory<PostpayPaymentStorage> {
  private final Provider<AuthSession> accountProvider;

  public PostpayPaymentStorageFactory(Provider<AuthSession> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  @Override
  public PostpayPaymentStorage get() {  
    // The constructor takes no arguments, so the session is set afterwards through the members
    // injector; an instance from newInstance alone has mAccountStorage null.
    PostpayPaymentStorage instance = newInstance();
    PostpayPaymentStorageMembersInjector.injectAccount(instance, accountProvider.get());
    return instance;
  }

  public static PostpayPaymentStorageFactory create(Provider<AuthSession> accountProvider) {
    return new PostpayPaymentStorageFactory(accountProvider);
  }

  public static PostpayPaymentStorage newInstance() {
    return new PostpayPaymentStorage();
  }
}
