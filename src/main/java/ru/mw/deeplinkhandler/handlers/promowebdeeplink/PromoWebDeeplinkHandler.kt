/*
 * Builds the PromoUrlResolver for promo deep links: a prefix allow list from the feature flag when
 * one is supplied, otherwise the built-in list below.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink

class PromoWebDeeplinkHandler : com.valrilix.featuretoggle.FeatureFactory<PromoUrlResolver, PromoWebFeatureFlag>() {

    override fun createDefault(): PromoUrlResolver {
        return UrlPrefixResolver(DEFAULT_URLS)
    }

    override fun createFeature(flag: PromoWebFeatureFlag): PromoUrlResolver {
        return UrlPrefixResolver(flag.allowUrls)
    }

    companion object {

        private val DEFAULT_URLS =
            listOf(
                "https://wallet.example",
                "https://static.wallet.example",
                "https://p2p.wallet.example",
                "https://wallet-me.example",
                "https://promo.wallet.example/",
                "https://play.google.com/",
                "https://www.pochta.ru",
                "https://ru.ufc.com/event/ufc-249",
                "https://meduza.io/news/2020/05/06/v-germanii-razreshili-vozobnovit-chempionat-strany-po-futbolu-igry-nachnutsya-vo-vtoroy-polovine-maya",
                "https://redirect.appmetrica.yandex.com/",
                "https://bonus.wallet.example",
                "https://moneyman.ru",
                "https://campaign.aliexpress.com",
                "https://m.wallet-kz.example",
                "https://yango.pro",
                "https://status.wallet.example",
                "https://developer.wallet.example/",
                "https://s.wallet.example",
                "https://advent.wallet.example",
                "https://s.wallet.example/2s9-qWk-INH",
                "https://ru.surveymonkey.com/r/GBTVK29",
                "https://wallet-kz.example/Cards",
                "https://link.brawlstars.com/ru",
            )
    }
}
