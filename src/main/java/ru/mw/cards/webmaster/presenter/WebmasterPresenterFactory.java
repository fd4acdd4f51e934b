/*
 * Builds a WebMasterPresenter in two phases. Eight dependencies go into its constructor. Then a
 * Logger2, a Scheduler, an AccountProvider and a ContextProvider are set through the same
 * injectors that WebmasterPresenterMembersInjector uses. All twelve values come from providers
 * queried on each get(), and ActivityScope is recorded as the intended scope.
 */
package ru.mw.cards.webmaster.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import bonus.api.BonusShowcaseApi;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import master.promo.PromoDecorator;

import masterref.MasterRefItems;

import webmaster2.WebMasterUseCaseFactory;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.api.WelraRixServiceImpl;
import ru.mw.cards.webmaster.model.WebmasterModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class WebmasterPresenterFactory implements Factory<WebMasterPresenter> {
  /**
   * Match the provider fields to their type parameters, not their names: accountProvider yields an
   * AuthSession, cardProvider a PromoDecorator, limitProvider the MasterRefItems and
   * routerProvider the WebMasterUseCaseFactory.
   */
  private final Provider<WebmasterModel> modelProvider;

  private final Provider<BonusShowcaseApi> dataProvider;

  private final Provider<AuthSession> accountProvider;

  private final Provider<WebMasterPackageModel> vasSubscriptionProvider;

  private final Provider<PromoDecorator> cardProvider;

  private final Provider<MasterRefItems> limitProvider;

  private final Provider<WebMasterUseCaseFactory> routerProvider;

  /**
   * Supplies the same WelraRixServiceImpl type that CardShowcaseModule consumes when it builds an
   * OffersPresenter.
   */
  private final Provider<WelraRixServiceImpl> orderingProvider;

  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> stateProvider;

  private final Provider<ContextProvider> eventBusProvider;

  /**
   * Positions in this constructor, in create and in newInstance must stay aligned. All twelve
   * Provider type parameters differ, so a swapped argument fails to compile rather than wiring the
   * wrong value.
   */
  public WebmasterPresenterFactory(Provider<WebmasterModel> modelProvider,
      Provider<BonusShowcaseApi> dataProvider, Provider<AuthSession> accountProvider,
      Provider<WebMasterPackageModel> vasSubscriptionProvider,
      Provider<PromoDecorator> cardProvider, Provider<MasterRefItems> limitProvider,
      Provider<WebMasterUseCaseFactory> routerProvider,
      Provider<WelraRixServiceImpl> orderingProvider, Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> eventBusProvider) {
    this.modelProvider = modelProvider;
    this.dataProvider = dataProvider;
    this.accountProvider = accountProvider;
    this.vasSubscriptionProvider = vasSubscriptionProvider;
    this.cardProvider = cardProvider;
    this.limitProvider = limitProvider;
    this.routerProvider = routerProvider;
    this.orderingProvider = orderingProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.stateProvider = stateProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public WebMasterPresenter get() {
    // The eight providers are read left to right in constructor order. If any of them throws, no
    // presenter is created and none of the four member providers is touched.
    WebMasterPresenter instance = newInstance(modelProvider.get(), dataProvider.get(), accountProvider.get(), vasSubscriptionProvider.get(), cardProvider.get(), limitProvider.get(), routerProvider.get(), orderingProvider.get());
    // Runs after construction, so the constructor cannot use these four members. The sequence
    // matches WebmasterPresenterMembersInjector.injectMembers.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, eventBusProvider.get());
    return instance;
  }

  public static WebmasterPresenterFactory create(Provider<WebmasterModel> modelProvider,
      Provider<BonusShowcaseApi> dataProvider, Provider<AuthSession> accountProvider,
      Provider<WebMasterPackageModel> vasSubscriptionProvider,
      Provider<PromoDecorator> cardProvider, Provider<MasterRefItems> limitProvider,
      Provider<WebMasterUseCaseFactory> routerProvider,
      Provider<WelraRixServiceImpl> orderingProvider, Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider, Provider<AccountProvider> stateProvider,
      Provider<ContextProvider> eventBusProvider) {
    return new WebmasterPresenterFactory(modelProvider, dataProvider, accountProvider, vasSubscriptionProvider, cardProvider, limitProvider, routerProvider, orderingProvider, lifecycleProvider, schedulerProvider, stateProvider, eventBusProvider);
  }

  /**
   * Builds the presenter without member injection, so the logger, scheduler and both providers
   * stay unset unless a MembersInjector runs afterwards.
   */
  public static WebMasterPresenter newInstance(WebmasterModel model, BonusShowcaseApi data,
      AuthSession accountProvider, WebMasterPackageModel vasSubscriptionProvider,
      PromoDecorator cardProvider, MasterRefItems limitProvider,
      WebMasterUseCaseFactory routerProvider, WelraRixServiceImpl orderingProvider) {
    return new WebMasterPresenter(model, data, accountProvider, vasSubscriptionProvider, cardProvider, limitProvider, routerProvider, orderingProvider);
  }
}
