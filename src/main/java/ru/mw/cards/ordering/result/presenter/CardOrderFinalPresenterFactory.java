/*
 * Dagger factory that creates CardOrderFinalPresenter and fills its injected members. get builds a
 * fresh instance through newInstance, then sets the logger, account provider, context provider and
 * ordering model from the four providers, in that order. Each get call asks every provider for a
 * new value. The class carries ActivityScope metadata.
 */
package ru.mw.cards.ordering.result.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.ordering.model.WelraRixPresenter;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class CardOrderFinalPresenterFactory implements Factory<CardOrderFinalPresenter> {
  private final Provider2<Logger2> eventBusProvider;

  private final Provider2<AccountProvider> analyticsProvider;

  private final Provider2<ContextProvider> routerProvider;

  private final Provider2<WelraRixPresenter> orderingModelProvider;

  public CardOrderFinalPresenterFactory(Provider2<Logger2> eventBusProvider,
      Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider,
      Provider2<WelraRixPresenter> orderingModelProvider) {
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
    this.routerProvider = routerProvider;
    this.orderingModelProvider = orderingModelProvider;
  }

  @Override
  public CardOrderFinalPresenter get() {
    CardOrderFinalPresenter instance = newInstance(
    );
    // Fields are injected after construction because the presenter's constructor takes no
    // arguments. The base and authorized injectors set the inherited members.
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, analyticsProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, routerProvider.get());
    CardOrderFinalPresenterMembersInjector.injectOrderingModel(instance, orderingModelProvider.get());
    return instance;
  }

  public static CardOrderFinalPresenterFactory create(Provider2<Logger2> eventBusProvider,
      Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider,
      Provider2<WelraRixPresenter> orderingModelProvider) {
    return new CardOrderFinalPresenterFactory(eventBusProvider, analyticsProvider, routerProvider, orderingModelProvider);
  }

  /**
   * Builds the presenter with no injection at all, so its members stay unset unless they are
   * injected afterwards.
   */
  public static CardOrderFinalPresenter newInstance() {
    return new CardOrderFinalPresenter();
  }
}
