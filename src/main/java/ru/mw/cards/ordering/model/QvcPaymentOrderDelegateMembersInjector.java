/*
 * Dagger members injector that fills the package-private mAccountStorage field of
 * QVCPaymentOrderDelegate. injectMembers takes a value from the provider on each call and writes
 * it through the static injectAccountStorage. That static method can also be called directly with
 * a session already in hand.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;

@QualifierMetadata
@DaggerGenerated
public final class QvcPaymentOrderDelegateMembersInjector implements MembersInjector<QVCPaymentOrderDelegate> {
  private final Provider2<AuthSession> accountStorageProvider;

  public QvcPaymentOrderDelegateMembersInjector(
      Provider2<AuthSession> accountStorageProvider) {
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<QVCPaymentOrderDelegate> create(
      Provider2<AuthSession> accountStorageProvider) {
    return new QvcPaymentOrderDelegateMembersInjector(accountStorageProvider);
  }

  @Override
  public void injectMembers(QVCPaymentOrderDelegate instance) {
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  @InjectedFieldSignature("ru.mw.cards.ordering.model.QVCPaymentOrderDelegate.mAccountStorage")
  public static void injectAccountStorage(QVCPaymentOrderDelegate instance,
      AuthSession accountStorage) {
    instance.mAccountStorage = accountStorage;
  }
}
