/*
 * Dagger members injector for CardOrderFinalPresenter, used when an instance that already exists
 * needs its fields set. injectMembers reads each of the four providers once and assigns the
 * logger, account provider, context provider and ordering model, in the same order as the
 * factory's get.
 */
package ru.mw.cards.ordering.result.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.ordering.model.WelraRixPresenter;

@QualifierMetadata
@DaggerGenerated
public final class CardOrderFinalPresenterMembersInjector implements MembersInjector<CardOrderFinalPresenter> {
  private final Provider2<Logger2> eventBusProvider;

  private final Provider2<AccountProvider> analyticsProvider;

  private final Provider2<ContextProvider> routerProvider;

  private final Provider2<WelraRixPresenter> orderingModelProvider;

  public CardOrderFinalPresenterMembersInjector(Provider2<Logger2> eventBusProvider,
      Provider2<AccountProvider> analyticsProvider, Provider2<ContextProvider> routerProvider,
      Provider2<WelraRixPresenter> orderingModelProvider) {
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
    this.routerProvider = routerProvider;
    this.orderingModelProvider = orderingModelProvider;
  }

  @Override
  public void injectMembers(CardOrderFinalPresenter instance) {
    // Inherited members are set through the base and authorized presenter injectors; only the
    // ordering model is set in this class.
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, analyticsProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, routerProvider.get());
    injectOrderingModel(instance, orderingModelProvider.get());
  }

  public static MembersInjector<CardOrderFinalPresenter> create(
      Provider2<Logger2> eventBusProvider, Provider2<AccountProvider> analyticsProvider,
      Provider2<ContextProvider> routerProvider,
      Provider2<WelraRixPresenter> orderingModelProvider) {
    return new CardOrderFinalPresenterMembersInjector(eventBusProvider, analyticsProvider, routerProvider, orderingModelProvider);
  }

  /**
   * Writes the package-private orderingModel field directly, which works only because this class
   * shares the presenter's package. The annotation names the field mOrderingModel.
   */
  @InjectedFieldSignature("ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenter.mOrderingModel")
  public static void injectOrderingModel(CardOrderFinalPresenter instance,
      WelraRixPresenter orderingModel) {
    instance.orderingModel = orderingModel;
  }
}
