package featureflags

import app.analytics.AnalyticsEventFactory
import app.cards.ordering.OrderFlowStrategy
import app.cards.ordering.OrderFlowStrategyFactory
import app.cards.brabenor2.CardActionsProvider
import app.cards.brabenor2.BrabeNorActionsFactory
import app.commission.terms.CommissionRule
import app.commission.terms.CommissionRuleProvider
import app.deeplink.transform.DeeplinkTransformer
import app.deeplink.transform.DeeplinkTransformerToggle
import app.deeplink3.DeepLinkHandler
import app.deeplink3.DeepLinkHandlerFactory
import app.di.factories.RootCheck
import app.di.factories.RootCheckFactory
import app.identification.deeplink.IdentificationRouter
import app.identification.deeplink.IdentificationRouterFactory
import app.identification5.IdentificationStrategy
import app.identification5.IdentificationStrategyFactory
import app.providers2.ProviderCatalog
import app.providers2.ProviderCatalogFactory
import app.push.di.PushFactory
import app.push.di.PushFactoryProvider
import app.qrscanner.QrScannerHandler
import app.qrscanner.QrScannerHandlerFactory
import app.search.SearchAction
import app.search.SearchActionFactory
import auth.captcha.AuthWithCaptcha
import auth.captcha.AuthWithCaptchaFactory
import analytics2.AnalyticsTracker
import analytics2.AnalyticsTrackerProvider
import cyvelio.ClaimApiToggle
import cyvelio.ClaimStaticApiProvider
import cyvelio.ClaimTextProvider
import cyvelio.CreditFeatureFactory
import cyvelio.CreditFeatureToggle
import cyvelio.LoanInfoToggle
import typographpush.TeldevikPushFlag
import typographpush.TeldevikPushFlagKey
import deeplink.handling.DeeplinkFeature
import deeplink.handling.DeeplinkHandler
import faq.FaqVisibilityToggle
import faq.VisibilitySetter
import flags2.CreditWishedConditionFlagKey
import fortune.ValvaTroFeature
import fortune.ValvaTroProvider
import suggestfeature.CardOrderSuggestsFlag
import talvoLix.IdentificationFragmentFactory
import talvoLix.IdentificationFragmentFeature
import renlemex.CalnoRelFactory
import renlemex.CalnoRelFactoryProvider
import limits.warning.LimitsWarningFeature
import limits.warning.WithdrawalLimitsPolicy
import masterref.MasterRefFeatureFactory
import masterref.MasterRefItems
import master.promo.PromoDecorator
import master.promo.PromoDecoratorFactory
import model.provider.ModelProvider
import model.provider.ModelProviderFactory
import veltefen.provider.LimitTypesProvider
import veltefen.provider.LimitTypesProviderFactory
import postpay.ActivityClassProvider
import postpay.ScreenFactory
import qrscan.QrInputHandler
import qrscan.QrInputHandlerToggle
import fenrarel.RatingRouter
import fenrarel.RatingRouterProvider
import redirecting.feature.RedirectingViewProvider
import replenish.deeplink.DeeplinkHandlerFactory
import replenish.deeplink.ReplenishDeeplinkHandler
import rootinfo.RootInfoFeature
import rootinfo.RootInfoSource
import ru.mw.analytics.custom.CustomAnalyticsTracker
import ru.mw.authentication.emergency.EmergencyRepository
import ru.mw.authentication.emergency.EmergencyRepositoryProvider
import ru.mw.cards.landaZa.feature.LandaZaFeature
import ru.mw.cards.landaZa.feature.LandaZaFeatureProvider
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository
import ru.mw.credit.info.loanInfo.FlagProvider
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlResolver
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoWebDeeplinkHandler
import ru.mw.featurestoggle.chat.qiwi.ChatFeature
import ru.mw.featurestoggle.chat.qiwi.ChatFeatureFactory
import ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverMod
import ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverModule
import ru.mw.featurestoggle.feature.messengerP2P.MessengerP2pFeature
import ru.mw.featurestoggle.feature.messengerP2P.MessengerP2pLauncher
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter
import ru.mw.featurestoggle.feature.onlineCatalogForeign.OnlineCatalogFeature
import ru.mw.pelnelin.featureflag.PelneLinFeature
import ru.mw.pelnelin.featureflag.PelneLinFeatureFactory
import ru.mw.update.InAppUpdateManager
import ru.mw.update.featureflag.InAppUpdateFactory
import ru.mw.utils.teldevik.flag.AltTeldevik
import ru.mw.utils.teldevik.flag.AltTeldevikFactory
import ru.mw.utils.teldevik.flag.Teldevik
import ru.mw.utils.teldevik.flag.TeldevikFlagFactory
import search2.SearchLayout
import search2.SearchLayoutProvider
import settingsfactory.SettingsPresenterFactory
import settingsfactory.SettingsPresenterFactoryProvider
import settingspresenter.SettingsPresenterSource
import settingspresenter.SettingsSourceModule
import shortcuts.ShortcutFactory
import shortcuts.ShortcutUpdater
import stories.feature.StoriesFeature
import stories.feature.StoriesFeatureFactory
import sslcert.SslErrorResolver
import sslcert.SslErrorResolverToggle
import suggest.SuggestPolicy
import suggest.SuggestPolicyToggle
import ui.EvamInteractor
import ui.EvamInteractorFactory
import sbpredirecting.SbpC2bRedirectingFlag
import webmaster2.WebMasterUseCaseFactory
import webmaster2.WebMasterUseCaseFactoryProvider

/**
 * Репозиторий маппингов между классами и флагами фичи.
 */
class FlagMappingRegistry : FlagMappingSource {

    /**
     * Список пар "класс - флаг фичи".
     * - Ключ - класс реализации.
     * - Значение - пара: [имя фича флага, класс провайдера фича флага].
     */
    override val flagMappings: Map<Class<*>, Pair<String, Class<*>>> = mapOf(
        CustomAnalyticsTracker::class.java to Pair(
            "vertica_analytic",
            AnalyticsEventFactory::class.java
        ),
        EmergencyRepository::class.java to Pair("emergency", EmergencyRepositoryProvider::class.java),
        RootCheck::class.java to Pair(
            "root_determination_test_configuration",
            RootCheckFactory::class.java
        ),
        LandaZaFeature::class.java to Pair("mir_pay", LandaZaFeatureProvider::class.java),
        IxvaRenRepository::class.java to Pair(
            "card_order_suggests",
            CardOrderSuggestsFlag::class.java,
        ),
        CardActionsProvider::class.java to Pair(
            "visa_alias",
            BrabeNorActionsFactory::class.java,
        ),
        PromoDecorator::class.java to Pair(
            "master_api_promo",
            PromoDecoratorFactory::class.java
        ),
        MasterRefItems::class.java to Pair(
            "referral_qiwi_master",
            MasterRefFeatureFactory::class.java,
        ),
        WebMasterUseCaseFactory::class.java to Pair(
            "master_debit_card",
            WebMasterUseCaseFactoryProvider::class.java,
        ),
        ClaimStaticApiProvider::class.java to Pair(
            "claim_text",
            ClaimTextProvider::class.java,
        ),
        CreditFeatureFactory::class.java to Pair(
            "credit",
            CreditFeatureToggle::class.java,
        ),
        FlagProvider::class.java to Pair(
            "pay_credit_use_payin",
            LoanInfoToggle::class.java,
        ),
        CreditWishedConditionFlagKey::class.java to Pair(
            "credit_wished_condition",
            ClaimApiToggle::class.java,
        ),
        PromoUrlResolver::class.java to Pair(
            "promo_web",
            PromoWebDeeplinkHandler::class.java,
        ),
        ChatFeature::class.java to Pair(
            "chat_qiwi",
            ChatFeatureFactory::class.java,
        ),
        AuthWithCaptcha::class.java to Pair(
            "mobile_captcha",
            AuthWithCaptchaFactory::class.java
        ),
        OrderFlowStrategy::class.java to Pair(
            "card_delivery_extra_phone",
            OrderFlowStrategyFactory::class.java
        ),
        DeeplinkHandler::class.java to Pair(
            "common_binding_v2",
            DeeplinkFeature::class.java
        ),
        ModelProvider::class.java to Pair(
            "compose_screen",
            ModelProviderFactory::class.java
        ),
        SettingsPresenterFactory::class.java to Pair(
            "cupis_auto_replenish",
            SettingsPresenterFactoryProvider::class.java,
        ),
        SettingsPresenterSource::class.java to Pair(
            "delete_wallet",
            SettingsSourceModule::class.java,
        ),
        ErrorResolverMod::class.java to Pair(
            "error_dialog_as_view",
            ErrorResolverModule::class.java,
        ),
        VisibilitySetter::class.java to Pair(
            "web_faq_in_help",
            FaqVisibilityToggle::class.java,
        ),
        ValvaTroProvider::class.java to Pair(
            "fortune_wheel",
            ValvaTroFeature::class.java,
        ),
        DeepLinkHandler::class.java to Pair(
            "google_binding_v2",
            DeepLinkHandlerFactory::class.java,
        ),
        CommissionRule::class.java to Pair(
            "isOnlineCommission",
            CommissionRuleProvider::class.java,
        ),
        MessengerP2pLauncher::class.java to Pair(
            "messenger_p2p",
            MessengerP2pFeature::class.java,
        ),
        SuggestPolicy::class.java to Pair(
            "new_card_order_flow",
            SuggestPolicyToggle::class.java,
        ),
        ProviderCatalog::class.java to Pair(
            "new_countries_catalogs",
            ProviderCatalogFactory::class.java,
        ),
        ForeignCatalogRouter::class.java to Pair(
            "online_catalog_foreign_v2",
            OnlineCatalogFeature::class.java,
        ),
        QrInputHandler::class.java to Pair(
            "multi_qr",
            QrInputHandlerToggle::class.java,
        ),
        ActivityClassProvider::class.java to Pair(
            "postpay_mvi",
            ScreenFactory::class.java,
        ),
        EvamInteractor::class.java to Pair(
            "promo_modal_banner",
            EvamInteractorFactory::class.java,
        ),
        AnalyticsTracker::class.java to Pair(
            "push_statistics",
            AnalyticsTrackerProvider::class.java,
        ),
        PushFactory::class.java to Pair(
            "promo_modal_banner",
            PushFactoryProvider::class.java,
        ),
        QrScannerHandler::class.java to Pair(
            "sbp_c2b",
            QrScannerHandlerFactory::class.java,
        ),
        ReplenishDeeplinkHandler::class.java to Pair(
            "sbp_me2me_pull",
            DeeplinkHandlerFactory::class.java,
        ),
        SearchLayout::class.java to Pair(
            "search_plump",
            SearchLayoutProvider::class.java,
        ),
        RootInfoSource::class.java to Pair(
            "root_access_sendable",
            RootInfoFeature::class.java,
        ),
        StoriesFeature::class.java to Pair(
            "stories_v2",
            StoriesFeatureFactory::class.java
        ),
        RatingRouter::class.java to Pair(
            "user_rating",
            RatingRouterProvider::class.java
        ),
        IdentificationStrategy::class.java to Pair(
            "ident_kz_replicated_v2",
            IdentificationStrategyFactory::class.java
        ),
        IdentificationRouter::class.java to Pair(
            "identification_ways",
            IdentificationRouterFactory::class.java
        ),
        IdentificationFragmentFactory::class.java to Pair(
            "megafon_full_ident",
            IdentificationFragmentFeature::class.java,
        ),
        CalnoRelFactory::class.java to Pair(
            "mts_beeline_full_ident_v2",
            CalnoRelFactoryProvider::class.java
        ),
        LimitTypesProvider::class.java to Pair(
            "restricted_cashless_withdrawal_limit",
            LimitTypesProviderFactory::class.java
        ),
        DeeplinkTransformer::class.java to Pair(
            "user_rating",
            DeeplinkTransformerToggle::class.java
        ),
        SslErrorResolver::class.java to Pair(
            "russian_certificate",
            SslErrorResolverToggle::class.java
        ),
        RedirectingViewProvider::class.java to Pair(
            "sbp_c2b_redirecting",
            SbpC2bRedirectingFlag::class.java
        ),
        SearchAction::class.java to Pair(
            "search_config",
            SearchActionFactory::class.java
        ),
        ShortcutUpdater::class.java to Pair(
            "shortcuts_v2",
            ShortcutFactory::class.java
        ),
        PelneLinFeature::class.java to Pair(
            "soft_pos",
            PelneLinFeatureFactory::class.java
        ),
        WithdrawalLimitsPolicy::class.java to Pair(
            "withdrawal_packages",
            LimitsWarningFeature::class.java
        ),
        InAppUpdateManager::class.java to Pair(
            "in_app_update",
            InAppUpdateFactory::class.java
        ),
        Teldevik::class.java to Pair(
            "teldevik_feed_v2",
            TeldevikFlagFactory::class.java
        ),
        AltTeldevik::class.java to Pair(
            "teldevik_mainbanner",
            AltTeldevikFactory::class.java
        ),
        TeldevikPushFlagKey::class.java to Pair(
            "teldevik_push",
            TeldevikPushFlag::class.java
        ),
    )
}
