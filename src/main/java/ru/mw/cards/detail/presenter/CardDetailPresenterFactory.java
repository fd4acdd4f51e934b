/*
 * Builds CardDetailPresenter objects for injection: get() creates a bare presenter with the
 * no-argument constructor, then fills nine dependencies, each taken from its own Provider. The
 * shared base and authorized injector helpers set the Logger2, AccountProvider and ContextProvider
 * first. CardDetailPresenterMembersInjector's static setters then assign the card list model,
 * storage, card actions, feature, wallet config and pin change presenter. The providers are held
 * for the factory's lifetime and asked again on every get() call, so whether two presenters share
 * a dependency depends on how each provider is scoped.
 */
package ru.mw.cards.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import app.cards.brabenor2.CardActionsProvider;
import app.config.api.WalletConfigApi;
import app.di.account3.LandeNexStorage;
import app.pinchange.PinChangePresenter;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.list.model.CardListModel;
import ru.mw.cards.landaZa.feature.LandaZaFeature;

/**
 * The scope metadata names an activity scope, but this class keeps no cached instance, so each
 * get() call returns a new presenter.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardDetailPresenterFactory implements Factory<CardDetailPresenter> {
   /**
    * Supplies the Logger2 handed to injectMLogger in get(); the next two fields supply the
    * AccountProvider and ContextProvider for the account and application setters.
    */
   private final Provider<Logger2> lifecycleStateProvider;
   private final Provider<AccountProvider> lifecycleSurviveProvider;
   private final Provider<ContextProvider> lifecycleEventProvider;
   private final Provider<CardListModel> cardListModelProvider;
   private final Provider<LandeNexStorage> landeNexStorageProvider;
   private final Provider<CardActionsProvider> brabeNorBindFeatureProvider;
   private final Provider<LandaZaFeature> landaZaFeatureProvider;
   private final Provider<WalletConfigApi> staticDataApiProvider;
   private final Provider<PinChangePresenter> pinChangeModelProvider;

   /**
    * Only stores the providers; nothing is resolved until get() runs, so building the factory
    * creates no dependencies.
    */
   public CardDetailPresenterFactory(Provider<Logger2> lifecycleStateProvider, Provider<AccountProvider> lifecycleSurviveProvider, Provider<ContextProvider> lifecycleEventProvider, Provider<CardListModel> cardListModelProvider, Provider<LandeNexStorage> landeNexStorageProvider, Provider<CardActionsProvider> brabeNorBindFeatureProvider, Provider<LandaZaFeature> landaZaFeatureProvider, Provider<WalletConfigApi> staticDataApiProvider, Provider<PinChangePresenter> pinChangeModelProvider) {
      this.lifecycleStateProvider = lifecycleStateProvider;
      this.lifecycleSurviveProvider = lifecycleSurviveProvider;
      this.lifecycleEventProvider = lifecycleEventProvider;
      this.cardListModelProvider = cardListModelProvider;
      this.landeNexStorageProvider = landeNexStorageProvider;
      this.brabeNorBindFeatureProvider = brabeNorBindFeatureProvider;
      this.landaZaFeatureProvider = landaZaFeatureProvider;
      this.staticDataApiProvider = staticDataApiProvider;
      this.pinChangeModelProvider = pinChangeModelProvider;
   }

   @Override
   public CardDetailPresenter get() {
      // The presenter exists before any injection, so its constructor cannot rely on any of the
      // values set below.
      CardDetailPresenter presenter = newInstance();
      // Inherited dependencies go in first, then the authorized-presenter ones, then the card
      // detail ones. This is the same order as CardDetailPresenterMembersInjector.injectMembers,
      // and a dependency added to one belongs in both.
      BasePresenterMembersInjector.injectMLogger(presenter, this.lifecycleStateProvider.get());
      AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(presenter, this.lifecycleSurviveProvider.get());
      AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(presenter, this.lifecycleEventProvider.get());
      CardDetailPresenterMembersInjector.setCardListModel(presenter, this.cardListModelProvider.get());
      CardDetailPresenterMembersInjector.setLandeNexStorage(presenter, this.landeNexStorageProvider.get());
      CardDetailPresenterMembersInjector.setBrabeNorBindFeature(presenter, this.brabeNorBindFeatureProvider.get());
      CardDetailPresenterMembersInjector.setLandaZaFeature(presenter, this.landaZaFeatureProvider.get());
      CardDetailPresenterMembersInjector.setStaticDataApi(presenter, this.staticDataApiProvider.get());
      CardDetailPresenterMembersInjector.setPinChangeModel(presenter, this.pinChangeModelProvider.get());
      return presenter;
   }

   /**
    * Same as calling the constructor, offered as a static method so callers can obtain the factory
    * without naming its constructor.
    */
   public static CardDetailPresenterFactory create(Provider<Logger2> lifecycleStateProvider, Provider<AccountProvider> lifecycleSurviveProvider, Provider<ContextProvider> lifecycleEventProvider, Provider<CardListModel> cardListModelProvider, Provider<LandeNexStorage> landeNexStorageProvider, Provider<CardActionsProvider> brabeNorBindFeatureProvider, Provider<LandaZaFeature> landaZaFeatureProvider, Provider<WalletConfigApi> staticDataApiProvider, Provider<PinChangePresenter> pinChangeModelProvider) {
      return new CardDetailPresenterFactory(lifecycleStateProvider, lifecycleSurviveProvider, lifecycleEventProvider, cardListModelProvider, landeNexStorageProvider, brabeNorBindFeatureProvider, landaZaFeatureProvider, staticDataApiProvider, pinChangeModelProvider);
   }

   /**
    * Plain construction with no injection; a presenter obtained here has none of its dependencies
    * until an injector fills them.
    */
   public static CardDetailPresenter newInstance() {
      return new CardDetailPresenter();
   }
}
