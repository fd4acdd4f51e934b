package featureflags

import app.cards.ordering.OrderFlowFeatureFlag
import app.di.factories.RootedFlag
import app.deeplink.transform.DeeplinkTransformerFeatureFlag
import app.identification.deeplink.IdentificationRouterFeatureFlag
import app.identification5.KzSimpleFeatureFlag
import app.providers2.CatalogFeatureFlag
import auth.captcha.RecaptchaFeatureFlag
import cyvelio.ClaimApiFeatureFlag
import cyvelio.ClaimTextFeatureFlag
import cyvelio.CreditFeatureFlag
import cyvelio.LoanInfoFeatureFlag
import faq.FaqFeatureFlag
import cardsuggests.CardOrderSuggestsTestFlag
import renlemex.CalnoRelFeatureFlag
import limits.warning.LimitsWarningFeatureFlag
import master.promo.MasterApiPromoFeatureFlag
import masterref.MasterRefButtonFeatureFlag
import model.provider.ModelProviderFeatureFlag
import rootinfo.RootInfoFeatureFlag
import ru.mw.cards.landaZa.feature.LandaZaFeatureFlag
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoWebFeatureFlag
import ru.mw.featurestoggle.ChatQiwiTestFlag
import ru.mw.featurestoggle.CommonBindingV2TestFlag
import ru.mw.featurestoggle.CupisAutoReplenishTestFlag
import ru.mw.featurestoggle.DeleteTokensTestFlag
import ru.mw.featurestoggle.DeleteWalletTestFlag
import ru.mw.featurestoggle.DeeplinkFeatureFlag
import ru.mw.featurestoggle.EmergencyTestFlag
import ru.mw.featurestoggle.ErrorDialogAsViewTestFlag
import ru.mw.featurestoggle.QrScannerFeatureToggle
import ru.mw.featurestoggle.FeatureToggleKey
import ru.mw.featurestoggle.FeatureToggles
import ru.mw.featurestoggle.FeatureWithPath
import ru.mw.featurestoggle.ValvaTroTestFlag
import ru.mw.featurestoggle.GoogleBindingV2TestFlag
import ru.mw.featurestoggle.IsOnlineCommissionTestFlag
import ru.mw.featurestoggle.MegafonFullIdentTestFlag
import ru.mw.featurestoggle.MessengerP2PTestFlag
import ru.mw.featurestoggle.MultiQrTestFlag
import ru.mw.featurestoggle.OnlineCatalogFeatureFlag
import ru.mw.featurestoggle.PromoModalBannerTestFlag
import ru.mw.featurestoggle.PushStatisticsTestFlag
import ru.mw.featurestoggle.RestApiPushServiceTestFlag
import ru.mw.featurestoggle.RestrictedCashlessWithdrawalLimitTestFlag
import ru.mw.featurestoggle.ShortcutsV2TestFlag
import ru.mw.featurestoggle.TeldevikFeedV2TestFlag
import ru.mw.featurestoggle.TeldevikMainbannerTestFlag
import ru.mw.featurestoggle.TeldevikPushTestFlag
import ru.mw.featurestoggle.BrabeNorTestFlag
import ru.mw.featurestoggle.feature.stories.StoriesFlag
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeatureFlag
import ru.mw.search.config.flag.SearchConfigFlag
import ru.mw.pelnelin.featureflag.PelneLinWalletFeatureFlag
import ru.mw.update.featureflag.InAppUpdateFlag
import search2.SearchLayoutFlag
import sslcert.SslResolverFeatureFlag
import suggest.SuggestFeatureFlag
import sbpredirecting.SbpC2bRedirectingTestFlag
import webmaster2.WebMasterFeatureFlag

/**
 * Репозиторий фича флагов и их связей с классами.
 */
class FlagLookupRegistry : FlagLookup {

    /**
     * Map классов флагов и их имен.
     * - Ключ: key (имя) флага.
     * - Значение: Class флага.
     */
    override val flagsByName: Map<String, Class<*>> = mapOf(
        "card_delivery_extra_phone" to OrderFlowFeatureFlag::class.java,
        "card_order_suggests" to CardOrderSuggestsTestFlag::class.java,
        "chat_qiwi" to ChatQiwiTestFlag::class.java,
        "claim_text" to ClaimTextFeatureFlag::class.java,
        "common_binding_v2" to CommonBindingV2TestFlag::class.java,
        "compose_screen" to ModelProviderFeatureFlag::class.java,
        "credit" to CreditFeatureFlag::class.java,
        "credit_wished_condition" to ClaimApiFeatureFlag::class.java,
        "cupis_auto_replenish" to CupisAutoReplenishTestFlag::class.java,
        "delete_tokens" to DeleteTokensTestFlag::class.java,
        "delete_wallet" to DeleteWalletTestFlag::class.java,
        "downgrade_status" to DowngradeStatusFeatureFlag::class.java,
        "emergency" to EmergencyTestFlag::class.java,
        "error_dialog_as_view" to ErrorDialogAsViewTestFlag::class.java,
        "fortune_wheel" to ValvaTroTestFlag::class.java,
        "google_binding_v2" to GoogleBindingV2TestFlag::class.java,
        "ident_kz_replicated_v2" to KzSimpleFeatureFlag::class.java,
        "identification_ways" to IdentificationRouterFeatureFlag::class.java,
        "in_app_update" to InAppUpdateFlag::class.java,
        "isOnlineCommission" to IsOnlineCommissionTestFlag::class.java,
        "master_api_promo" to MasterApiPromoFeatureFlag::class.java,
        "master_debit_card" to WebMasterFeatureFlag::class.java,
        "megafon_full_ident" to MegafonFullIdentTestFlag::class.java,
        "messenger_p2p" to MessengerP2PTestFlag::class.java,
        "mir_pay" to LandaZaFeatureFlag::class.java,
        "mobile_captcha" to RecaptchaFeatureFlag::class.java,
        "mts_beeline_full_ident_v2" to CalnoRelFeatureFlag::class.java,
        "multi_qr" to MultiQrTestFlag::class.java,
        "new_card_order_flow" to SuggestFeatureFlag::class.java,
        "new_countries_catalogs" to CatalogFeatureFlag::class.java,
        "onboarding" to FeatureWithPath::class.java,
        "online_catalog_foreign_v2" to OnlineCatalogFeatureFlag::class.java,
        "pay_credit_use_payin" to LoanInfoFeatureFlag::class.java,
        "postpay_mvi" to FeatureToggleKey::class.java,
        "promo_modal_banner" to PromoModalBannerTestFlag::class.java,
        "promo_web" to PromoWebFeatureFlag::class.java,
        "push_statistics" to PushStatisticsTestFlag::class.java,
        "referral_qiwi_master" to MasterRefButtonFeatureFlag::class.java,
        "rest_api_push_service" to RestApiPushServiceTestFlag::class.java,
        "restricted_cashless_withdrawal_limit" to RestrictedCashlessWithdrawalLimitTestFlag::class.java,
        "root_access_sendable" to RootInfoFeatureFlag::class.java,
        "root_determination_test_configuration" to RootedFlag::class.java,
        "russian_certificate" to SslResolverFeatureFlag::class.java,
        "sbp_c2b" to QrScannerFeatureToggle::class.java,
        "sbp_c2b_redirecting" to SbpC2bRedirectingTestFlag::class.java,
        "sbp_me2me_pull" to DeeplinkFeatureFlag::class.java,
        "search_config" to SearchConfigFlag::class.java,
        "search_plump" to SearchLayoutFlag::class.java,
        "shortcuts_v2" to ShortcutsV2TestFlag::class.java,
        "soft_pos" to PelneLinWalletFeatureFlag::class.java,
        "stories_v2" to StoriesFlag::class.java,
        "teldevik_feed_v2" to TeldevikFeedV2TestFlag::class.java,
        "teldevik_mainbanner" to TeldevikMainbannerTestFlag::class.java,
        "teldevik_push" to TeldevikPushTestFlag::class.java,
        "user_rating" to DeeplinkTransformerFeatureFlag::class.java,
        "vertica_analytic" to FeatureToggles::class.java,
        "visa_alias" to BrabeNorTestFlag::class.java,
        "web_faq_in_help" to FaqFeatureFlag::class.java,
        "withdrawal_packages" to LimitsWarningFeatureFlag::class.java,
    )

    /**
     * Map имен флагов и их Class.
     * - Ключ: Class флага.
     * - Значение: key (имя) флага.
     */
    override val namesByFlag: Map<Class<*>, String> = mapOf(
        RootedFlag::class.java to "root_determination_test_configuration",
        LandaZaFeatureFlag::class.java to "mir_pay",
        CardOrderSuggestsTestFlag::class.java to "card_order_suggests",
        MasterApiPromoFeatureFlag::class.java to "master_api_promo",
        MasterRefButtonFeatureFlag::class.java to "referral_qiwi_master",
        WebMasterFeatureFlag::class.java to "master_debit_card",
        ClaimTextFeatureFlag::class.java to "claim_text",
        CreditFeatureFlag::class.java to "credit",
        ClaimApiFeatureFlag::class.java to "credit_wished_condition",
        LoanInfoFeatureFlag::class.java to "pay_credit_use_payin",
        PromoWebFeatureFlag::class.java to "promo_web",
        CommonBindingV2TestFlag::class.java to "common_binding_v2",
        CupisAutoReplenishTestFlag::class.java to "cupis_auto_replenish",
        DeleteTokensTestFlag::class.java to "delete_tokens",
        DeleteWalletTestFlag::class.java to "delete_wallet",
        EmergencyTestFlag::class.java to "emergency",
        ErrorDialogAsViewTestFlag::class.java to "error_dialog_as_view",
        ValvaTroTestFlag::class.java to "fortune_wheel",
        GoogleBindingV2TestFlag::class.java to "google_binding_v2",
        IsOnlineCommissionTestFlag::class.java to "isOnlineCommission",
        MegafonFullIdentTestFlag::class.java to "megafon_full_ident",
        MessengerP2PTestFlag::class.java to "messenger_p2p",
        MultiQrTestFlag::class.java to "multi_qr",
        FeatureWithPath::class.java to "onboarding",
        OnlineCatalogFeatureFlag::class.java to "online_catalog_foreign_v2",
        FeatureToggleKey::class.java to "postpay_mvi",
        PromoModalBannerTestFlag::class.java to "promo_modal_banner",
        PushStatisticsTestFlag::class.java to "push_statistics",
        ChatQiwiTestFlag::class.java to "chat_qiwi",
        RestApiPushServiceTestFlag::class.java to "rest_api_push_service",
        RestrictedCashlessWithdrawalLimitTestFlag::class.java to "restricted_cashless_withdrawal_limit",
        QrScannerFeatureToggle::class.java to "sbp_c2b",
        DeeplinkFeatureFlag::class.java to "sbp_me2me_pull",
        ShortcutsV2TestFlag::class.java to "shortcuts_v2",
        TeldevikFeedV2TestFlag::class.java to "teldevik_feed_v2",
        TeldevikMainbannerTestFlag::class.java to "teldevik_mainbanner",
        TeldevikPushTestFlag::class.java to "teldevik_push",
        FeatureToggles::class.java to "vertica_analytic",
        BrabeNorTestFlag::class.java to "visa_alias",
        RecaptchaFeatureFlag::class.java to "mobile_captcha",
        OrderFlowFeatureFlag::class.java to "card_delivery_extra_phone",
        ModelProviderFeatureFlag::class.java to "compose_screen",
        FaqFeatureFlag::class.java to "web_faq_in_help",
        SuggestFeatureFlag::class.java to "new_card_order_flow",
        CatalogFeatureFlag::class.java to "new_countries_catalogs",
        SearchLayoutFlag::class.java to "search_plump",
        RootInfoFeatureFlag::class.java to "root_access_sendable",
        StoriesFlag::class.java to "stories_v2",
        DowngradeStatusFeatureFlag::class.java to "downgrade_status",
        KzSimpleFeatureFlag::class.java to "ident_kz_replicated_v2",
        IdentificationRouterFeatureFlag::class.java to "identification_ways",
        CalnoRelFeatureFlag::class.java to "mts_beeline_full_ident_v2",
        DeeplinkTransformerFeatureFlag::class.java to "user_rating",
        SslResolverFeatureFlag::class.java to "russian_certificate",
        SbpC2bRedirectingTestFlag::class.java to "sbp_c2b_redirecting",
        SearchConfigFlag::class.java to "search_config",
        PelneLinWalletFeatureFlag::class.java to "soft_pos",
        LimitsWarningFeatureFlag::class.java to "withdrawal_packages",
        InAppUpdateFlag::class.java to "in_app_update",
    )
}
