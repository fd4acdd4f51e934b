/*
 * Dagger module that exposes features chosen by the FeatureManager as injectable dependencies.
 * Each provider only calls featureManager.getFeature for one class and returns its result, so the
 * injected implementation depends on the flags the manager holds at that moment. Most providers
 * carry @Scope, so the component for that scope keeps the resolved object and hands the same one
 * to every consumer. The tracking, teldevik and DeepLinkHandler providers are unscoped and resolve
 * the feature again on each injection.
 */
package ru.mw.featurestoggle.di

import com.valrilix.featuretoggle.FeatureManager
import app.commission.terms.CommissionRule
import cyvelio.CreditFeatureFactory
import app.deeplink3.DeepLinkHandler
import app.deeplink.transform.DeeplinkTransformer
import dagger.Module
import dagger.Provides
import limits.warning.WithdrawalLimitsPolicy
import masterref.MasterRefItems
import app.cards.ordering.OrderFlowStrategy
import master.promo.PromoDecorator
import app.providers2.ProviderCatalog
import qrscan.QrInputHandler
import app.qrscanner.QrScannerHandler
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlResolver
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter
import ru.mw.utils.teldevik.flag.AltTeldevik
import app.di2.Scope
import search2.SearchLayout
import settingspresenter.SettingsPresenterSource
import deeplink.handling.DeeplinkHandler
import ui.EvamInteractor

@Module
class FeatureServicesModule {
    /**
     * Unscoped: each injection calls getFeature again instead of reusing an instance kept by the
     * component.
     */
    @Provides
    fun provideTrackingFeature(featureManager: FeatureManager) = featureManager.getFeature(DeeplinkHandler::class.java)

    @Provides
    @Scope
    fun providePromoDecorator(featureManager: FeatureManager) = featureManager.getFeature(PromoDecorator::class.java)

    @Provides
    @Scope
    fun provideMasterRefItems(featureManager: FeatureManager) = featureManager.getFeature(MasterRefItems::class.java)

    @Provides
    @Scope
    fun provideEvamInteractor(featureManager: FeatureManager) = featureManager.getFeature(EvamInteractor::class.java)

    @Provides
    @Scope
    fun provideProviderCatalog(featureManager: FeatureManager) = featureManager.getFeature(ProviderCatalog::class.java)

    @Provides
    @Scope
    fun provideOnlineCatalogForeignFeature(featureManager: FeatureManager) =
        featureManager.getFeature(ForeignCatalogRouter::class.java)

    @Provides
    @Scope
    fun provideQrInputHandler(featureManager: FeatureManager) = featureManager.getFeature(QrInputHandler::class.java)

    @Provides
    @Scope
    fun providePromoWebDeeplinkFeature(featureManager: FeatureManager) =
        featureManager.getFeature(PromoUrlResolver::class.java)

    @Provides
    @Scope
    fun provideQrScannerHandler(featureManager: FeatureManager) = featureManager.getFeature(QrScannerHandler::class.java)

    @Provides
    @Scope
    fun provideSearchLayout(featureManager: FeatureManager) = featureManager.getFeature(SearchLayout::class.java)

    /**
     * Also unscoped, so the teldevik flag is looked up again for each injection.
     */
    @Provides
    fun provideTeldevikFlag(featureManager: FeatureManager) = featureManager.getFeature(AltTeldevik::class.java)

    @Provides
    @Scope
    fun provideDeeplinkTransformer(featureManager: FeatureManager) = featureManager.getFeature(DeeplinkTransformer::class.java)

    /**
     * The class is named in full because settingsfactory.SettingsPresenterFactory is not imported.
     */
    @Provides
    @Scope
    fun provideSettingsPresenterFactory(featureManager: FeatureManager) =
        featureManager.getFeature(settingsfactory.SettingsPresenterFactory::class.java)

    @Provides
    @Scope
    fun provideSettingsPresenterSource(featureManager: FeatureManager) =
        featureManager.getFeature(SettingsPresenterSource::class.java)

    /**
     * Unscoped like the teldevik provider, and a different type from the DeeplinkHandler given by
     * provideTrackingFeature.
     */
    @Provides
    fun provideDeepLinkHandler(featureManager: FeatureManager) =
        featureManager.getFeature(DeepLinkHandler::class.java)

    @Provides
    @Scope
    fun provideCreditFeatureFactory(featureManager: FeatureManager) =
        featureManager.getFeature(CreditFeatureFactory::class.java)

    @Provides
    @Scope
    fun provideWithdrawalLimitsPolicy(featureManager: FeatureManager) =
        featureManager.getFeature(WithdrawalLimitsPolicy::class.java)

    /**
     * The method name aside, this binds the OrderFlowStrategy feature.
     */
    @Provides
    @Scope
    fun provideCoreFeature(featureManager: FeatureManager) =
        featureManager.getFeature(OrderFlowStrategy::class.java)

    @Provides
    @Scope
    fun provideCommissionRule(featureManager: FeatureManager) =
        featureManager.getFeature(CommissionRule::class.java)

}
