package deeplink3

import dranetix.BorrowMoneyDeepLinkHandler
import garvelor.BonusShowcaseLinkHandler
import app.deeplink.ForeignCatalogDeepLinkHandler
import app.deeplink.CatalogDeepLinkHandler
import app.deeplink.search.SearchPlumpDeeplinkHandler
import app.deeplink2.UserFenraRelHandler
import app.valvatro.ValvaTroDeeplinkHandler
import app.sbp.deeplink.SbpC2BRedirectDeepLinkHandler
import deeplink.EvamDeeplinkHandler
import deeplink.credit.ClaimDeeplinkHandler
import deeplink.credit.LoanInfoDeeplinkHandler
import deeplink.credit.SignContractDeeplinkHandler
import deeplink2.QiwiChatDeepLinkHandler
import deeplink4.DeepLinkRegistry
import soltelix.DowngradeStatusDeeplinkHandler
import landaza.unbinding.deeplink.LandaZaUnbindingDeepLinkHandler
import ru.mw.chat.view.SupportChatDeepLink
import ru.mw.deeplinkhandler.handlers.AcquiringHandler
import ru.mw.deeplinkhandler.handlers.BalancesHandler
import ru.mw.deeplinkhandler.handlers.BillsHandler
import ru.mw.deeplinkhandler.handlers.CardActivationHandler
import ru.mw.deeplinkhandler.handlers.CardDetailHandler
import ru.mw.deeplinkhandler.handlers.CardListHostHandler
import ru.mw.deeplinkhandler.handlers.CardOrderFinalHandler
import ru.mw.deeplinkhandler.handlers.EggsHandler
import ru.mw.deeplinkhandler.handlers.EmailStepHandler
import ru.mw.deeplinkhandler.handlers.EsiaIdentificationFinalHandler
import ru.mw.deeplinkhandler.handlers.EsiaIdentificationHandler
import ru.mw.deeplinkhandler.handlers.ExchangeHandler
import ru.mw.deeplinkhandler.handlers.ExchangeRateHandler
import ru.mw.deeplinkhandler.handlers.FaqHandler
import ru.mw.deeplinkhandler.handlers.FavouritesListHandler
import ru.mw.deeplinkhandler.handlers.FeatureToggleDeeplinkHandler
import ru.mw.deeplinkhandler.handlers.FeedHandler
import ru.mw.deeplinkhandler.handlers.HelpHandler
import ru.mw.deeplinkhandler.handlers.HistoryHandler
import ru.mw.deeplinkhandler.handlers.IdConfirmationHandler
import ru.mw.deeplinkhandler.handlers.IdRequestListHandler
import ru.mw.deeplinkhandler.handlers.IdentificationHandler
import ru.mw.deeplinkhandler.handlers.IdentificationStatusHandler
import ru.mw.deeplinkhandler.handlers.InfoScreenHandler
import ru.mw.deeplinkhandler.handlers.IxmeLorReplenishmentHandler
import ru.mw.deeplinkhandler.handlers.MainAliasHandler
import ru.mw.deeplinkhandler.handlers.MapHandler
import ru.mw.deeplinkhandler.handlers.MyDataHandler
import ru.mw.deeplinkhandler.handlers.NicknameInfoHandler
import ru.mw.deeplinkhandler.handlers.NpsHandler
import ru.mw.deeplinkhandler.handlers.PaymentHandler
import ru.mw.deeplinkhandler.handlers.PaymentsAndTransfersHandler
import ru.mw.deeplinkhandler.handlers.VelteFenHandler
import ru.mw.deeplinkhandler.handlers.PremiumCardOrderHandler
import ru.mw.deeplinkhandler.handlers.PremiumInfoHandler
import ru.mw.deeplinkhandler.handlers.PremiumPostPayInfoHandler
import ru.mw.deeplinkhandler.handlers.ProfileHandler
import ru.mw.deeplinkhandler.handlers.ProvidersListHandler
import ru.mw.deeplinkhandler.handlers.QvcLandingHandler
import ru.mw.deeplinkhandler.handlers.QvcOrderHandler
import ru.mw.deeplinkhandler.handlers.QvcRouterHandler
import ru.mw.deeplinkhandler.handlers.ReplenishmentHandler
import ru.mw.deeplinkhandler.handlers.ReportsHandler
import ru.mw.deeplinkhandler.handlers.SbpDefaultBankHandler
import ru.mw.deeplinkhandler.handlers.SbpSettingsHandler
import ru.mw.deeplinkhandler.handlers.SettingsHandler
import ru.mw.deeplinkhandler.handlers.SupportHandler
import ru.mw.deeplinkhandler.handlers.TourRemoteHandler
import ru.mw.deeplinkhandler.handlers.UniversalQrScannerHandler
import ru.mw.deeplinkhandler.handlers.VsemPromoHandler
import ru.mw.deeplinkhandler.handlers.WebMasterHandler
import ru.mw.deeplinkhandler.handlers.WithdrawHandler
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlDeeplinkHandler
import ru.mw.tariffs.withdrawal.view.WithdrawalDeepLinkHandler
import ru.mw.tokenSettings.di.TokenSettingsDeepLinkHandler
import userrating.UserRatingDeepLink
import sbpme2me.SbpMe2meOutgoingDeepLink
import sbpme2me.SbpMe2meReplenishmentDeepLink

/**
 * Maps deep link URL patterns to the handler classes that process them.
 */
class UrlDeepLinks : DeepLinkRegistry {

    /**
     * A custom getter, not a stored field: every read runs the apply block again and allocates a
     * new map holding every entry, so a caller that reads it often should keep its own reference.
     * mutableMapOf keeps insertion order, and put replaces the value on a repeated key, so if one
     * string were listed twice the later handler would win silently. The Class<out Any> value type
     * accepts any class, and nothing here checks that it really is a handler.
     */
    override val handlers: Map<String, Class<out Any>>
        get() = mutableMapOf<String, Class<out Any>>().apply {
            // Each route is listed once per scheme and host: first the custom scheme, then the
            // .com and .ru web hosts, all with the same path and the same handler.
            put("qiwi://replenish/mfo", BorrowMoneyDeepLinkHandler::class.java)
            put("https://valrilix.com/replenish/mfo", BorrowMoneyDeepLinkHandler::class.java)
            put("https://valrilix.ru/replenish/mfo", BorrowMoneyDeepLinkHandler::class.java)
            // Registered for the custom scheme only, so there is no web URL for this handler.
            put("qiwi://mir_pay_unbinding", LandaZaUnbindingDeepLinkHandler::class.java)
            // These two support chat keys differ only in their last path segment, qchat versus
            // chat, yet they go to two handler classes from different packages. The bare support
            // key further down goes to a third class, SupportHandler.
            put("qiwi://support/qchat", QiwiChatDeepLinkHandler::class.java)
            put("qiwi://support/chat", SupportChatDeepLink::class.java)
            // The bare credit key and its info and sign subpaths are separate exact strings with
            // separate handlers. The web paths differ from the scheme ones: credit/info pairs with
            // credit/information, and credit/sign pairs with credit/contract/draft.
            put("qiwi://credit", ClaimDeeplinkHandler::class.java)
            put("qiwi://credit/info", LoanInfoDeeplinkHandler::class.java)
            put("https://valrilix.com/credit/information", LoanInfoDeeplinkHandler::class.java)
            put("qiwi://credit/sign", SignContractDeeplinkHandler::class.java)
            put("https://valrilix.com/credit/contract/draft", SignContractDeeplinkHandler::class.java)
            // The same path is registered three times, once for the custom scheme and once for
            // each of the two hosts, and all three lead to FeatureToggleDeeplinkHandler.
            put("qiwi://settings/options/wallet/edit.action", FeatureToggleDeeplinkHandler::class.java)
            put("https://valrilix.com/settings/options/wallet/edit.action", FeatureToggleDeeplinkHandler::class.java)
            put("https://valrilix.ru/settings/options/wallet/edit.action", FeatureToggleDeeplinkHandler::class.java)
            // Four keys open MainAliasHandler: the three host variants of main.action, plus
            // new.main, which exists only under the custom scheme. This group is separate from the
            // launcher action in SystemDeepLinks, which maps to MainHandler.
            put("qiwi://main.action", MainAliasHandler::class.java)
            put("https://valrilix.com/main.action", MainAliasHandler::class.java)
            put("https://valrilix.ru/main.action", MainAliasHandler::class.java)
            put("qiwi://new.main", MainAliasHandler::class.java)
            // cash.action reaches WithdrawHandler, while the later withdrawal-packages key reaches
            // a different class, WithdrawalDeepLinkHandler.
            put("qiwi://cash.action", WithdrawHandler::class.java)
            put("https://valrilix.com/cash.action", WithdrawHandler::class.java)
            put("https://valrilix.ru/cash.action", WithdrawHandler::class.java)
            // The bycard variant below exists only under the custom scheme but reaches the same
            // ReplenishmentHandler as the plain path. Other replenish paths, such as replenish/mfo
            // and replenish/map.action, are full separate keys with their own handlers, so sharing
            // a prefix does not mean sharing a handler here.
            put("qiwi://replenish.action", ReplenishmentHandler::class.java)
            put("https://valrilix.com/replenish.action", ReplenishmentHandler::class.java)
            put("https://valrilix.ru/replenish.action", ReplenishmentHandler::class.java)
            put("qiwi://bycard/replenish.action", ReplenishmentHandler::class.java)
            // report/list.action opens HistoryHandler, whereas the reports.action paths that
            // follow open ReportsHandler.
            put("qiwi://report/list.action", HistoryHandler::class.java)
            put("https://valrilix.com/report/list.action", HistoryHandler::class.java)
            put("https://valrilix.ru/report/list.action", HistoryHandler::class.java)
            // Nine keys go to ReportsHandler: three path prefixes (qvc, qvp, qvv), each under
            // three scheme or host variants. A new prefix would need all three variants added.
            put("qiwi://qvc/reports.action", ReportsHandler::class.java)
            put("https://valrilix.com/qvc/reports.action", ReportsHandler::class.java)
            put("https://valrilix.ru/qvc/reports.action", ReportsHandler::class.java)
            put("qiwi://qvp/reports.action", ReportsHandler::class.java)
            put("https://valrilix.com/qvp/reports.action", ReportsHandler::class.java)
            put("https://valrilix.ru/qvp/reports.action", ReportsHandler::class.java)
            put("qiwi://qvv/reports.action", ReportsHandler::class.java)
            put("https://valrilix.com/qvv/reports.action", ReportsHandler::class.java)
            put("https://valrilix.ru/qvv/reports.action", ReportsHandler::class.java)
            // favorite.action reaches FavouritesListHandler, while payment/favorite/open.action
            // further down is a different key that reaches PaymentHandler instead.
            put("qiwi://payment/favorite.action", FavouritesListHandler::class.java)
            put("https://valrilix.com/payment/favorite.action", FavouritesListHandler::class.java)
            put("https://valrilix.ru/payment/favorite.action", FavouritesListHandler::class.java)
            put("qiwi://payment/form.action", PaymentHandler::class.java)
            put("qiwi://payment/form.action/*", PaymentHandler::class.java)
            put("https://valrilix.com/payment/form.action", PaymentHandler::class.java)
            put("https://valrilix.com/payment/form.action/*", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/form.action", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/form.action/*", PaymentHandler::class.java)
            put("http://valrilix.com/payment/form.action", PaymentHandler::class.java)
            put("http://valrilix.com/payment/form.action/*", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/form.action", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/form.action/*", PaymentHandler::class.java)
            // The same form route without the .action suffix. For this spelling there is no
            // custom-scheme key, only the four web origins, each in bare and starred form.
            put("https://valrilix.com/payment/form", PaymentHandler::class.java)
            put("https://valrilix.com/payment/form/*", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/form", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/form/*", PaymentHandler::class.java)
            put("http://valrilix.com/payment/form", PaymentHandler::class.java)
            put("http://valrilix.com/payment/form/*", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/form", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/form/*", PaymentHandler::class.java)
            // The repeat route has one custom-scheme key and four web origins, with no starred
            // form.
            put("qiwi://payment/repeat", PaymentHandler::class.java)
            put("https://valrilix.com/payment/repeat", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/repeat", PaymentHandler::class.java)
            put("http://valrilix.com/payment/repeat", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/repeat", PaymentHandler::class.java)
            // order/form.action goes to PaymentHandler, but order/list.action later goes to
            // BillsHandler, so the shared order prefix does not decide the handler.
            put("qiwi://order/form.action", PaymentHandler::class.java)
            put("https://valrilix.com/order/form.action", PaymentHandler::class.java)
            put("https://valrilix.ru/order/form.action", PaymentHandler::class.java)
            put("http://valrilix.com/order/form.action", PaymentHandler::class.java)
            put("http://valrilix.ru/order/form.action", PaymentHandler::class.java)
            // Opening one saved favourite routes to PaymentHandler, not to FavouritesListHandler.
            put("qiwi://payment/favorite/open.action", PaymentHandler::class.java)
            put("https://valrilix.com/payment/favorite/open.action", PaymentHandler::class.java)
            put("https://valrilix.ru/payment/favorite/open.action", PaymentHandler::class.java)
            put("http://valrilix.com/payment/favorite/open.action", PaymentHandler::class.java)
            put("http://valrilix.ru/payment/favorite/open.action", PaymentHandler::class.java)
            // qvp/create/form.action reaches PaymentHandler, while the other qvp paths reach
            // ReportsHandler, HelpHandler or CardListHostHandler.
            put("qiwi://qvp/create/form.action", PaymentHandler::class.java)
            put("https://valrilix.com/qvp/create/form.action", PaymentHandler::class.java)
            put("https://valrilix.ru/qvp/create/form.action", PaymentHandler::class.java)
            put("http://valrilix.com/qvp/create/form.action", PaymentHandler::class.java)
            put("http://valrilix.ru/qvp/create/form.action", PaymentHandler::class.java)
            // cards/order routes to PaymentHandler rather than to any of the card handlers such as
            // CardDetailHandler or CardListHostHandler.
            put("qiwi://cards/order", PaymentHandler::class.java)
            put("https://valrilix.com/cards/order", PaymentHandler::class.java)
            put("https://valrilix.ru/cards/order", PaymentHandler::class.java)
            put("http://valrilix.com/cards/order", PaymentHandler::class.java)
            put("http://valrilix.ru/cards/order", PaymentHandler::class.java)
            // Short /p/ links take nine keys: the custom scheme plus http and https on both hosts,
            // each with and without the www prefix. Only these and the /n/ links below list any
            // www origins.
            put("qiwi://p/*", PaymentHandler::class.java)
            put("https://valrilix.com/p/*", PaymentHandler::class.java)
            put("https://valrilix.ru/p/*", PaymentHandler::class.java)
            put("https://www.valrilix.com/p/*", PaymentHandler::class.java)
            put("https://www.valrilix.ru/p/*", PaymentHandler::class.java)
            put("http://valrilix.com/p/*", PaymentHandler::class.java)
            put("http://valrilix.ru/p/*", PaymentHandler::class.java)
            put("http://www.valrilix.com/p/*", PaymentHandler::class.java)
            put("http://www.valrilix.ru/p/*", PaymentHandler::class.java)
            // The /n/ links mirror the /p/ set one for one: nine origins, also routed to
            // PaymentHandler.
            put("qiwi://n/*", PaymentHandler::class.java)
            put("https://valrilix.com/n/*", PaymentHandler::class.java)
            put("https://valrilix.ru/n/*", PaymentHandler::class.java)
            put("https://www.valrilix.com/n/*", PaymentHandler::class.java)
            put("https://www.valrilix.ru/n/*", PaymentHandler::class.java)
            put("http://valrilix.com/n/*", PaymentHandler::class.java)
            put("http://valrilix.ru/n/*", PaymentHandler::class.java)
            put("http://www.valrilix.com/n/*", PaymentHandler::class.java)
            put("http://www.valrilix.ru/n/*", PaymentHandler::class.java)
            // Two paths, payment.action and payment/list.action, each on three origins, reach
            // ProvidersListHandler. These web keys use https only, with no http keys.
            put("qiwi://payment.action", ProvidersListHandler::class.java)
            put("https://valrilix.com/payment.action", ProvidersListHandler::class.java)
            put("https://valrilix.ru/payment.action", ProvidersListHandler::class.java)
            put("qiwi://payment/list.action", ProvidersListHandler::class.java)
            put("https://valrilix.com/payment/list.action", ProvidersListHandler::class.java)
            put("https://valrilix.ru/payment/list.action", ProvidersListHandler::class.java)
            // Help keys span five prefixes: qvc, qvp, qvm, qvpremium and premium. qvm and premium
            // exist only under the custom scheme.
            put("qiwi://qvc/help.action", HelpHandler::class.java)
            put("https://valrilix.com/qvc/help.action", HelpHandler::class.java)
            put("https://valrilix.ru/qvc/help.action", HelpHandler::class.java)
            put("qiwi://qvp/help.action", HelpHandler::class.java)
            put("https://valrilix.com/qvp/help.action", HelpHandler::class.java)
            put("https://valrilix.ru/qvp/help.action", HelpHandler::class.java)
            put("qiwi://qvm/help.action", HelpHandler::class.java)
            put("qiwi://qvpremium/help.action", HelpHandler::class.java)
            put("https://valrilix.com/qvpremium/help.action", HelpHandler::class.java)
            put("https://valrilix.ru/qvpremium/help.action", HelpHandler::class.java)
            put("qiwi://premium/help.action", HelpHandler::class.java)
            // Three bill paths, each on three origins, go to BillsHandler: payment/order.action,
            // payment/order/list.action and order/list.action.
            put("qiwi://payment/order.action", BillsHandler::class.java)
            put("https://valrilix.com/payment/order.action", BillsHandler::class.java)
            put("https://valrilix.ru/payment/order.action", BillsHandler::class.java)
            put("qiwi://payment/order/list.action", BillsHandler::class.java)
            put("https://valrilix.com/payment/order/list.action", BillsHandler::class.java)
            put("https://valrilix.ru/payment/order/list.action", BillsHandler::class.java)
            put("qiwi://order/list.action", BillsHandler::class.java)
            put("https://valrilix.com/order/list.action", BillsHandler::class.java)
            put("https://valrilix.ru/order/list.action", BillsHandler::class.java)
            // Both of these keys exist only under the custom scheme and have no web counterpart.
            put("qiwi://transfer/eggs.action", EggsHandler::class.java)
            put("qiwi://vsem", VsemPromoHandler::class.java)
            // The card form path under settings/account routes to AcquiringHandler on all three
            // origins.
            put("qiwi://settings/account/form/card.action", AcquiringHandler::class.java)
            put("https://valrilix.com/settings/account/form/card.action", AcquiringHandler::class.java)
            put("https://valrilix.ru/settings/account/form/card.action", AcquiringHandler::class.java)
            // Both of these keys are registered for the custom scheme only.
            put("qiwi://emailconfirmation", EmailStepHandler::class.java)
            put("qiwi://premiumpostpay/form.action", PremiumPostPayInfoHandler::class.java)
            // replenish/map.action routes to MapHandler and is kept apart from the
            // replenish.action entries above.
            put("qiwi://replenish/map.action", MapHandler::class.java)
            put("https://valrilix.com/replenish/map.action", MapHandler::class.java)
            put("https://valrilix.ru/replenish/map.action", MapHandler::class.java)
            // The identification web keys exist only on the .com host, in both http and https.
            // Most other routes instead use both hosts with https only.
            put("http://valrilix.com/identification", IdentificationHandler::class.java)
            put("https://valrilix.com/identification", IdentificationHandler::class.java)
            put("qiwi://identification", IdentificationHandler::class.java)
            // On the web the status screen sits under settings/identification, but under the
            // custom scheme it is identification/status. Both go to IdentificationStatusHandler.
            put("http://valrilix.com/settings/identification", IdentificationStatusHandler::class.java)
            put("https://valrilix.com/settings/identification", IdentificationStatusHandler::class.java)
            put("qiwi://identification/status", IdentificationStatusHandler::class.java)
            // These three keys exist only under the custom scheme.
            put("qiwi://nps/vote", NpsHandler::class.java)
            put("qiwi://cards/activation", CardActivationHandler::class.java)
            put("qiwi://order.final", CardOrderFinalHandler::class.java)
            // Card detail and card FAQ each take the usual three origins.
            put("qiwi://cards/detail", CardDetailHandler::class.java)
            put("https://valrilix.com/cards/detail", CardDetailHandler::class.java)
            put("https://valrilix.ru/cards/detail", CardDetailHandler::class.java)
            put("qiwi://cards/faq", FaqHandler::class.java)
            put("https://valrilix.com/cards/faq", FaqHandler::class.java)
            put("https://valrilix.ru/cards/faq", FaqHandler::class.java)
            // internet-banks/replenish.action has its own handler, separate from the other
            // replenish entries.
            put("qiwi://internet-banks/replenish.action", IxmeLorReplenishmentHandler::class.java)
            // The nickname web key is on the .com host only.
            put("qiwi://nickname", NicknameInfoHandler::class.java)
            put("https://valrilix.com/nickname", NicknameInfoHandler::class.java)
            // Under the custom scheme the request list is identification/list, but on both web
            // hosts it is settings/identification/request. The confirmation key after it has no
            // web form.
            put("qiwi://identification/list", IdRequestListHandler::class.java)
            put("https://valrilix.com/settings/identification/request", IdRequestListHandler::class.java)
            put("https://valrilix.ru/settings/identification/request", IdRequestListHandler::class.java)
            put("qiwi://identification/confirmation", IdConfirmationHandler::class.java)
            // qvpremium/main.action goes to PremiumCardOrderHandler, while the qvc, qvp and qvv
            // main.action paths further down go to CardListHostHandler.
            put("qiwi://qvpremium/main.action", PremiumCardOrderHandler::class.java)
            put("https://valrilix.com/qvpremium/main.action", PremiumCardOrderHandler::class.java)
            put("https://valrilix.ru/qvpremium/main.action", PremiumCardOrderHandler::class.java)
            put("qiwi://payments_and_transfers", PaymentsAndTransfersHandler::class.java)
            // identification/esia.result and identification/esia are distinct keys with distinct
            // handlers; the second is registered further down.
            put("qiwi://identification/esia.result", EsiaIdentificationFinalHandler::class.java)
            // settings.action opens ProfileHandler, as does the bare help key, whereas
            // profile/settings opens SettingsHandler. The path names do not predict which handler
            // is used.
            put("qiwi://settings.action", ProfileHandler::class.java)
            put("https://valrilix.com/settings.action", ProfileHandler::class.java)
            put("https://valrilix.ru/settings.action", ProfileHandler::class.java)
            put("qiwi://help", ProfileHandler::class.java)
            put("qiwi://qr/payment", UniversalQrScannerHandler::class.java)
            // Both router keys, router and router2, share QvcRouterHandler, while the order key
            // beside them has its own handler.
            put("qiwi://qvc/order", QvcOrderHandler::class.java)
            put("qiwi://qvc/router", QvcRouterHandler::class.java)
            put("qiwi://qvc/router2", QvcRouterHandler::class.java)
            // settings/account/transfer.action reaches ExchangeHandler on three origins, while
            // exchange/rate has a separate handler and a custom-scheme key only.
            put("qiwi://settings/account/transfer.action", ExchangeHandler::class.java)
            put("https://valrilix.com/settings/account/transfer.action", ExchangeHandler::class.java)
            put("https://valrilix.ru/settings/account/transfer.action", ExchangeHandler::class.java)
            put("qiwi://exchange/rate", ExchangeRateHandler::class.java)
            // CardListHostHandler takes the second-largest group: the cards and card-product main
            // pages, linked cards and the card showcase. cards/main.action exists only under the
            // custom scheme; the rest are listed on all three origins.
            put("qiwi://cards/main.action", CardListHostHandler::class.java)
            put("qiwi://cards.action", CardListHostHandler::class.java)
            put("https://valrilix.com/cards.action", CardListHostHandler::class.java)
            put("https://valrilix.ru/cards.action", CardListHostHandler::class.java)
            put("qiwi://qvc/main.action", CardListHostHandler::class.java)
            put("https://valrilix.com/qvc/main.action", CardListHostHandler::class.java)
            put("https://valrilix.ru/qvc/main.action", CardListHostHandler::class.java)
            put("qiwi://qvp/main.action", CardListHostHandler::class.java)
            put("https://valrilix.com/qvp/main.action", CardListHostHandler::class.java)
            put("https://valrilix.ru/qvp/main.action", CardListHostHandler::class.java)
            put("qiwi://qvv/main.action", CardListHostHandler::class.java)
            put("https://valrilix.com/qvv/main.action", CardListHostHandler::class.java)
            put("https://valrilix.ru/qvv/main.action", CardListHostHandler::class.java)
            put("qiwi://cards/linked", CardListHostHandler::class.java)
            put("https://valrilix.com/cards/linked", CardListHostHandler::class.java)
            put("https://valrilix.ru/cards/linked", CardListHostHandler::class.java)
            put("qiwi://cards/showcase.action", CardListHostHandler::class.java)
            put("https://valrilix.com/cards/showcase.action", CardListHostHandler::class.java)
            put("https://valrilix.ru/cards/showcase.action", CardListHostHandler::class.java)
            // The limits key under settings has no web counterpart.
            put("qiwi://settings/limits", VelteFenHandler::class.java)
            // Feed and profile data each take the three origins.
            put("qiwi://feed", FeedHandler::class.java)
            put("https://valrilix.com/feed", FeedHandler::class.java)
            put("https://valrilix.ru/feed", FeedHandler::class.java)
            put("qiwi://profile/data", MyDataHandler::class.java)
            put("https://valrilix.com/profile/data", MyDataHandler::class.java)
            put("https://valrilix.ru/profile/data", MyDataHandler::class.java)
            // SettingsHandler serves profile/settings on three origins, plus the notify/settings
            // key, which exists only under the custom scheme.
            put("qiwi://profile/settings", SettingsHandler::class.java)
            put("https://valrilix.com/profile/settings", SettingsHandler::class.java)
            put("https://valrilix.ru/profile/settings", SettingsHandler::class.java)
            put("qiwi://notify/settings", SettingsHandler::class.java)
            // The landing and ESIA keys exist only under the custom scheme.
            put("qiwi://qvc/landing", QvcLandingHandler::class.java)
            put("qiwi://identification/esia", EsiaIdentificationHandler::class.java)
            put("qiwi://webmaster", WebMasterHandler::class.java)
            put("https://valrilix.com/webmaster", WebMasterHandler::class.java)
            put("https://valrilix.ru/webmaster", WebMasterHandler::class.java)
            // SupportHandler takes four keys: the bare support key and support.action, with the
            // latter also on both hosts.
            put("qiwi://support", SupportHandler::class.java)
            put("qiwi://support.action", SupportHandler::class.java)
            put("https://valrilix.com/support.action", SupportHandler::class.java)
            put("https://valrilix.ru/support.action", SupportHandler::class.java)
            // From here down most keys exist only under the custom scheme; web hosts appear again
            // only for settings/apps at the end.
            put("qiwi://premiuminfo/form.action", PremiumInfoHandler::class.java)
            put("qiwi://information", InfoScreenHandler::class.java)
            put("qiwi://tour", TourRemoteHandler::class.java)
            put("qiwi://balances", BalancesHandler::class.java)
            // settings/sbp/defaultbank and settings/sbp are separate exact keys with separate
            // handlers, even though one string begins with the other.
            put("qiwi://settings/sbp/defaultbank", SbpDefaultBankHandler::class.java)
            put("qiwi://settings/sbp", SbpSettingsHandler::class.java)
            // This key uses a different URL scheme but also routes to SbpSettingsHandler, so that
            // handler is reachable from two schemes.
            put("bank100000000009://me2mepull.nspk.ru/confirmation", SbpSettingsHandler::class.java)
            put("qiwi://bonus", BonusShowcaseLinkHandler::class.java)
            // The catalog root and catalog/category go to two different classes,
            // ForeignCatalogDeepLinkHandler and CatalogDeepLinkHandler.
            put("qiwi://catalog", ForeignCatalogDeepLinkHandler::class.java)
            put("qiwi://catalog/category", CatalogDeepLinkHandler::class.java)
            put("qiwi://promo.web", PromoUrlDeeplinkHandler::class.java)
            put("qiwi://replenish/soft-pos", EvamDeeplinkHandler::class.java)
            put("qiwi://fortune-wheel", ValvaTroDeeplinkHandler::class.java)
            put("qiwi://downgrade-identification", DowngradeStatusDeeplinkHandler::class.java)
            // These two keys differ only by the "-claim" suffix. They map to classes with
            // near-identical names from different packages: UserRatingDeepLink from userrating and
            // UserFenraRelHandler from app.deeplink2.
            put("qiwi://user-rating", UserRatingDeepLink::class.java)
            put("qiwi://user-rating-claim", UserFenraRelHandler::class.java)
            put("qiwi://sbp-c2b/*", SbpC2BRedirectDeepLinkHandler::class.java)
            put("bank100000000009://qr.nspk.ru/*", SbpC2BRedirectDeepLinkHandler::class.java)
            put("bank100000000009://sub.nspk.ru/*", SbpC2BRedirectDeepLinkHandler::class.java)
            // The replenishment and outgoing keys go to two separate handler classes.
            put("qiwi://sbp-me2me-replenishment", SbpMe2meReplenishmentDeepLink::class.java)
            put("qiwi://sbp-me2me-outgoing", SbpMe2meOutgoingDeepLink::class.java)
            // Both of these keys exist only under the custom scheme, and each has its own handler.
            put("qiwi://search_plump", SearchPlumpDeeplinkHandler::class.java)
            put("qiwi://withdrawal-packages", WithdrawalDeepLinkHandler::class.java)
            // The closing group lists settings/apps under the custom scheme and both https hosts,
            // all routed to TokenSettingsDeepLinkHandler.
            put("qiwi://settings/apps", TokenSettingsDeepLinkHandler::class.java)
            put("https://valrilix.com/settings/apps", TokenSettingsDeepLinkHandler::class.java)
            put("https://valrilix.ru/settings/apps", TokenSettingsDeepLinkHandler::class.java)
        }
}
