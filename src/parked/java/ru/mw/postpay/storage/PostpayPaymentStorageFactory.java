package ru.mw.postpay.storage;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import inject.Provider;
import ru.mw.authentication.objects.AuthSession;

/**
 * Each get() creates a new storage and then assigns mAccountStorage from accountProvider. Until
 * then the no-argument constructor leaves that field null.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.PaymentScope")
public final class PostpayPaymentStorageFactory implements h_2<PostpayPaymentStorage> {
  private final Provider<AuthSession> accountProvider;

  public PostpayPaymentStorageFactory(Provider<AuthSession> accountProvider) {  
    this.accountProvider = accountProvider;
  }

  @Override
  public PostpayPaymentStorage get() {  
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
