/*
 * Dagger members injector that fills two package-private fields of CardPaymentOrderDelegate:
 * mAccountStorage with an AuthSession and mModel with a WelraRixPresenter. injectMembers fetches
 * each value from its provider at the moment of injection, setting the session first and the model
 * second.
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
public final class CardPaymentOrderDelegateMembersInjector implements MembersInjector<CardPaymentOrderDelegate> {
  private final Provider2<AuthSession> accountStorageProvider;

  private final Provider2<WelraRixPresenter> modelProvider;

  public CardPaymentOrderDelegateMembersInjector(
      Provider2<AuthSession> accountStorageProvider,
      Provider2<WelraRixPresenter> modelProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(CardPaymentOrderDelegate instance) {
    injectAccountStorage(instance, accountStorageProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static MembersInjector<CardPaymentOrderDelegate> create(
      Provider2<AuthSession> accountStorageProvider,
      Provider2<WelraRixPresenter> modelProvider) {
    return new CardPaymentOrderDelegateMembersInjector(accountStorageProvider, modelProvider);
  }

  /**
   * Each static setter writes one field and needs no provider, so a caller can set one field on
   * its own.
   */
  @InjectedFieldSignature("ru.mw.cards.ordering.model.CardPaymentOrderDelegate.mAccountStorage")
  public static void injectAccountStorage(CardPaymentOrderDelegate instance,
      AuthSession accountStorage) {
    instance.mAccountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.cards.ordering.model.CardPaymentOrderDelegate.mModel")
  public static void injectModel(CardPaymentOrderDelegate instance,
      WelraRixPresenter model) {
    instance.mModel = model;
  }
}
