/*
 * Fills the injectable fields of an already constructed CardDetailPresenter. injectMembers
 * resolves each of nine providers and passes the value to a setter: the logger, account and
 * context values go through the base and authorized helpers, and the rest go through this class's
 * static setters. CardDetailPresenterFactory.get() also calls those static setters directly, so
 * each presenter field below is written in exactly one place whichever path builds the presenter.
 * Each setter assigns a presenter field directly, which works because the presenter is in this
 * package.
 */
package ru.mw.cards.detail.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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

@DaggerGenerated
@QualifierMetadata
public final class CardDetailPresenterMembersInjector implements MembersInjector<CardDetailPresenter> {
   /**
    * Provider order matches the constructor and create parameters; the first three feed the shared
    * base and authorized helpers, the rest feed this class's setters.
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
    * Stores providers only; no value is fetched until injectMembers runs.
    */
   public CardDetailPresenterMembersInjector(Provider<Logger2> lifecycleStateProvider, Provider<AccountProvider> lifecycleSurviveProvider, Provider<ContextProvider> lifecycleEventProvider, Provider<CardListModel> cardListModelProvider, Provider<LandeNexStorage> landeNexStorageProvider, Provider<CardActionsProvider> brabeNorBindFeatureProvider, Provider<LandaZaFeature> landaZaFeatureProvider, Provider<WalletConfigApi> staticDataApiProvider, Provider<PinChangePresenter> pinChangeModelProvider) {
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
   public void injectMembers(CardDetailPresenter instance) {
      BasePresenterMembersInjector.injectMLogger(instance, this.lifecycleStateProvider.get());
      AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, this.lifecycleSurviveProvider.get());
      AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, this.lifecycleEventProvider.get());
      setCardListModel(instance, this.cardListModelProvider.get());
      setLandeNexStorage(instance, this.landeNexStorageProvider.get());
      setBrabeNorBindFeature(instance, this.brabeNorBindFeatureProvider.get());
      setLandaZaFeature(instance, this.landaZaFeatureProvider.get());
      setStaticDataApi(instance, this.staticDataApiProvider.get());
      setPinChangeModel(instance, this.pinChangeModelProvider.get());
   }

   /**
    * Returns the injector typed as MembersInjector, so callers depend only on that interface.
    */
   public static MembersInjector<CardDetailPresenter> create(Provider<Logger2> lifecycleStateProvider, Provider<AccountProvider> lifecycleSurviveProvider, Provider<ContextProvider> lifecycleEventProvider, Provider<CardListModel> cardListModelProvider, Provider<LandeNexStorage> landeNexStorageProvider, Provider<CardActionsProvider> brabeNorBindFeatureProvider, Provider<LandaZaFeature> landaZaFeatureProvider, Provider<WalletConfigApi> staticDataApiProvider, Provider<PinChangePresenter> pinChangeModelProvider) {
      return new CardDetailPresenterMembersInjector(lifecycleStateProvider, lifecycleSurviveProvider, lifecycleEventProvider, cardListModelProvider, landeNexStorageProvider, brabeNorBindFeatureProvider, landaZaFeatureProvider, staticDataApiProvider, pinChangeModelProvider);
   }

   /**
    * The annotation records which presenter field this setter is bound to; the body writes
    * cardListModel.
    */
   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mCardListModel")
   public static void setCardListModel(CardDetailPresenter instance, CardListModel cardListModel) {
      // Direct write with no null check; whatever the provider returned, null included, is stored.
      instance.cardListModel = cardListModel;
   }

   /**
    * Same pattern: the LandeNexStorage from the provider is stored on the presenter without
    * checks.
    */
   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mLandeNexStorage")
   public static void setLandeNexStorage(CardDetailPresenter instance, LandeNexStorage landeNexStorage) {
      instance.landeNexStorage = landeNexStorage;
   }

   /**
    * Stores the LandaZaFeature value on the presenter as given.
    */
   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mLandaZaFeature")
   public static void setLandaZaFeature(CardDetailPresenter instance, LandaZaFeature landaZaFeature) {
      instance.landaZaFeature = landaZaFeature;
   }

   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mPinChangeModel")
   public static void setPinChangeModel(CardDetailPresenter instance, PinChangePresenter pinChangeModel) {
      // The value arrives as pinChangeModel and is stored in the presenter's pinChangePresenter
      // field.
      instance.pinChangePresenter = pinChangeModel;
   }

   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mStaticDataApi")
   public static void setStaticDataApi(CardDetailPresenter instance, WalletConfigApi staticDataApi) {
      // The WalletConfigApi passed in as staticDataApi is stored in walletConfigApi.
      instance.walletConfigApi = staticDataApi;
   }

   @InjectedFieldSignature("ru.mw.cards.detail.presenter.CardDetailPresenter.mBrabeNorBindFeature")
   public static void setBrabeNorBindFeature(CardDetailPresenter instance, CardActionsProvider brabeNorBindFeature) {
      // The CardActionsProvider passed in as brabeNorBindFeature is stored in cardActionsProvider.
      instance.cardActionsProvider = brabeNorBindFeature;
   }
}
