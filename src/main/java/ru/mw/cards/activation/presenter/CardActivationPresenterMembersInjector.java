/*
 * Dagger members injector that sets the injected fields on an existing CardActivationPresenter:
 * the logger and the two wrappers declared in its base presenters, then its own model. It mirrors
 * the steps that CardActivationPresenterFactory.get runs after construction, and its static
 * injectModel is the method both classes use to write mModel.
 */
package ru.mw.cards.activation.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.activation.model.CardActivationModel;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@DaggerGenerated
@QualifierMetadata
public final class CardActivationPresenterMembersInjector implements MembersInjector<CardActivationPresenter> {
  private final Provider<Logger2> loggerProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<CardActivationModel> modelProvider;

  public CardActivationPresenterMembersInjector(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<CardActivationModel> modelProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(CardActivationPresenter presenter) {
    BasePresenterMembersInjector.injectMLogger(presenter, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(presenter, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(presenter, contextProvider.get());
    injectModel(presenter, modelProvider.get());
  }

  /**
   * Returns a new injector bound to the given providers; no value is read until injectMembers
   * runs.
   */
  public static MembersInjector<CardActivationPresenter> create(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<CardActivationModel> modelProvider) {
    return new CardActivationPresenterMembersInjector(loggerProvider, accountProvider, contextProvider, modelProvider);
  }

  @InjectedFieldSignature("ru.mw.cards.activation.presenter.CardActivationPresenter.mModel")
  public static void injectModel(CardActivationPresenter instance, CardActivationModel model) {
    instance.mModel = model;
  }
}
