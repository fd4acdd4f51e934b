package market

/** Google Play; the target is the Mir Pay app (ru.nspk.landaza) that card binding needs. */
class MarketConstProviderImpl : MarketConstProvider {
    override fun getMarketPrefix(): String = "market://details?id="
    override fun getWebPrefix(): String = "https://play.google.com/store/apps/details?id="
    override fun marketTarget(): String = "ru.nspk.landaza"
}
