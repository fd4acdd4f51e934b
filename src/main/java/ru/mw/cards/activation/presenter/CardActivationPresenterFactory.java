/*
 * Dagger factory that builds a CardActivationPresenter and fills its injected members. get first
 * calls the no-argument constructor, then sets the logger and the account and context wrappers
 * through the base classes' injectors, and finally sets the model through
 * CardActivationPresenterMembersInjector.injectModel. Each call makes a new presenter and asks
 * every provider again.
 */
package ru.mw.cards.activation.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.activation.model.CardActivationModel;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardActivationPresenterFactory implements Factory<CardActivationPresenter> {
  private final Provider<Logger2> loggerProvider;

  private final Provider<AccountProvider> accountProvider;

  private final Provider<ContextProvider> contextProvider;

  /**
   * Supplies the model that ends up in the presenter's mModel field.
   */
  private final Provider<CardActivationModel> modelProvider;

  public CardActivationPresenterFactory(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<CardActivationModel> modelProvider) {
    this.loggerProvider = loggerProvider;
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Field injection happens after construction, so the presenter's constructor must not touch
   * mModel or the inherited fields; only these calls set them.
   */
  @Override
  public CardActivationPresenter get() {
    CardActivationPresenter instance = newInstance();
    // Base-class members are injected first and the subclass's own field last, which matches
    // Dagger's superclass-first order for field injection.
    BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, accountProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, contextProvider.get());
    CardActivationPresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static CardActivationPresenterFactory create(Provider<Logger2> loggerProvider, Provider<AccountProvider> accountProvider, Provider<ContextProvider> contextProvider, Provider<CardActivationModel> modelProvider) {
    return new CardActivationPresenterFactory(loggerProvider, accountProvider, contextProvider, modelProvider);
  }

  /**
   * Exposed so component code can create the presenter without the providers; the result still
   * needs its members injected.
   */
  public static CardActivationPresenter newInstance() {
    return new CardActivationPresenter();
  }
}
